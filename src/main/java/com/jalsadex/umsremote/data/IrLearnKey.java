/*
 * Names one learned infrared key by its learning record id and an optional display name.
 */
package com.jalsadex.umsremote.data;

import java.io.Serializable;

/**
 * 红外学习数据key
 */
public class IrLearnKey implements Serializable {

    /**
     * Every constructor takes remoteLearnId, while name may be left out; setRemoteLearnId can
     * still replace the id later.
     */
    private String remoteLearnId;
    private String name;

    /**
     * Leaves name null, which toString prints as 'null'.
     */
    public IrLearnKey(String remoteLearnId) {
        this.remoteLearnId = remoteLearnId;
    }

    public IrLearnKey(String remoteLearnId, String name) {
        this.remoteLearnId = remoteLearnId;
        this.name = name;
    }

    public String getRemoteLearnId() {
        return remoteLearnId;
    }

    public void setRemoteLearnId(String remoteLearnId) {
        this.remoteLearnId = remoteLearnId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "IrLearnKey{" +
                "remoteLearnId='" + remoteLearnId + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
