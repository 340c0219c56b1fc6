package com.jalsadex.umsremote.data;

import java.io.Serializable;

/**
 * A remote type offered when a remote is added or cloned: the RemoteHelper type value, its large
 * icon and its name.
 */
public class DeviceType implements Serializable {

    private int type;
    private int iconRes;
    private String title;

    public DeviceType(int type, int iconRes, String title) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
