/*
 * Describes one hardware device on the home page: its identity, MAC address, type, status, room
 * and firmware fields, plus the list of IR remotes attached to it. It implements IBaseDeviceData
 * so it can be shown next to IrRemoteCollection entries. The display calls answer with its name, a
 * fixed drawable, the type value 2 and no room name. addRemote, getRemotes and setRemotes all work
 * on one mutable list.
 */
package com.jalsadex.umsremote.data;

import com.google.gson.annotations.Expose;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.fragment.room.IBaseDeviceData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页设备实体
 */
public class DeviceData implements Serializable, IBaseDeviceData {
    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * compatible field edits can still read older serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private String createTime;
    private String modifyTime;
    @Expose
    private String upgraded;
    @Expose
    private String deviceStatus;

    @Expose
    private String deviceType;
    /**
     * 设备ID
     */
    @Expose
    private String deviceId;
    /**
     * 设备名字
     */
    @Expose
    private String deviceName;

    @Expose
    private String roomId;

    @Expose
    private String deviceMac;

    @Expose
    private String deviceVersion;

    /**
     * Starts as an empty list so addRemote works on a new object; after setRemotes(null) or a JSON
     * null the field is null, and addRemote then throws NullPointerException.
     */
    @Expose
    private List<IrRemote> remotes = new ArrayList<>();

    private String userId;
    private String productImgUrl;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * device.
     */
    public List<IrRemote> getRemotes() {
        return remotes;
    }

    public void addRemote(IrRemote irData) {
        remotes.add(irData);
    }

    public void setRemotes(List<IrRemote> remotes) {
        this.remotes = remotes;
    }

    public DeviceData() {
    }

    public DeviceData(String deviceId, String deviceName, String deviceMac, String deviceType, String deviceStatus, String roomId, String upgraded, String deviceVersion) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
        this.deviceType = deviceType;
        this.deviceStatus = deviceStatus;
        this.roomId = roomId;
        this.upgraded = upgraded;
        this.deviceVersion = deviceVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String getDeviceStatus() {
        return deviceStatus;
    }

    @Override
    public String getDisplayName() {
        // Mirrors deviceName, so renaming through setDeviceName changes what is displayed.
        return getDeviceName();
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public Object getDisplayImage() {
        // Every device shows the same drawable resource id, whatever its type or status.
        return R.drawable.ico_u_device_remote;
    }

    @Override
    public int getDisplayDeviceType() {
        // Returns 2, where IrRemoteCollection returns 1, so code holding an IBaseDeviceData can
        // tell a device from a saved remote.
        return 2;
    }

    @Override
    public String getDisplayRoomName() {
        // Always null, because the device holds only roomId and no room name.
        return null;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUpgraded() {
        return upgraded;

    }

    public void setUpgraded(String upgraded) {
        this.upgraded = upgraded;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }


    @Override
    public String toString() {
        // Lists every field; remotes prints through each IrRemote.toString, so the output grows
        // with the number of remotes and their keys.
        return "DeviceData{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceStatus='" + deviceStatus + '\'' +
                ", roomId='" + roomId + '\'' +
                ", upgraded='" + upgraded + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", remotes=" + remotes +
                ", userId='" + userId + '\'' +
                ", productImgUrl='" + productImgUrl + '\'' +
                ", createTime='" + createTime + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                '}';
    }

    public boolean removeRemote(long remoteIds) {
        return false;
    }
}
