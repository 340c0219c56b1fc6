package com.jalsadex.umsremote.data;

import java.io.Serializable;

/**
 * A room type offered when a room is added or re-typed: its large icon and its name.
 */
public class RoomType implements Serializable {

    private int iconRes;
    private String title;

    public RoomType(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
