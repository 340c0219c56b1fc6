/*
 * Carries one learned infrared code: the learning record id, the user, and the device (id and MAC)
 * and device type it was captured on. It also holds the brand and remote it belongs to, and the
 * captured pulse with its frequency. Every field has a getter and a setter that store values
 * unchanged, and nothing checks that the fields agree with each other.
 */
package com.jalsadex.umsremote.data;

import java.io.Serializable;

public class IrLearn implements Serializable {
    private String remoteLearnId;
    private String userId;
    private String deviceId;
    private String deviceMac;
    /**
     * deviceTypeId and haspulse are primitive ints, so they read 0 when never set, while every
     * String field reads null.
     */
    private int deviceTypeId;
    private String brandId;
    /**
     * remoteId is a String here, whereas IrRemoteKey keeps its remoteId as a Long, so moving a
     * value between the two needs a conversion.
     */
    private String remoteId;
    private String pulse;
    private String frequency;
    private int haspulse;

    public String getRemoteLearnId() {
        return remoteLearnId;
    }

    public void setRemoteLearnId(String remoteLearnId) {
        this.remoteLearnId = remoteLearnId;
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

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public int getHaspulse() {
        return haspulse;
    }

    public void setHaspulse(int haspulse) {
        this.haspulse = haspulse;
    }

    @Override
    public String toString() {
        // Strings are printed inside quotes and the two ints bare, so an unset string shows as
        // 'null' and an unset int as 0.
        return "IrLearn{" +
                "remoteLearnId='" + remoteLearnId + '\'' +
                ", userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceTypeId=" + deviceTypeId +
                ", brandId='" + brandId + '\'' +
                ", remoteId='" + remoteId + '\'' +
                ", pulse='" + pulse + '\'' +
                ", frequency='" + frequency + '\'' +
                ", haspulse=" + haspulse +
                '}';
    }
}
