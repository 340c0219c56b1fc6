package com.jalsadex.umsremote.data;

import java.io.Serializable;

/**
 * One timer of a device: the remote whose key it fires and its schedule in timerConfig. Gson
 * reads it from timer/Info and writes it whole for timer/Save, so the field names are the JSON
 * keys.
 */
public class IrRemoteTimer implements Serializable {

    private String userId;
    private String deviceId;
    private String remoteControllerId;
    private String remoteName;
    private TimerConfig timerConfig;

    public IrRemoteTimer() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRemoteControllerId() {
        return remoteControllerId;
    }

    public void setRemoteControllerId(String remoteControllerId) {
        this.remoteControllerId = remoteControllerId;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public TimerConfig getTimerConfig() {
        return timerConfig;
    }

    public void setTimerConfig(TimerConfig timerConfig) {
        this.timerConfig = timerConfig;
    }
}
