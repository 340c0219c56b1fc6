/*
 * Represents one remote saved to the user's collection, listed on the home page next to DeviceData
 * entries through IBaseDeviceData. Besides its identity fields it keeps a room name and an
 * optional image. getDisplayImage picks between that image, a custom icon and the per-type icon
 * table in RemoteHelper. The display calls report type 1 and the stored room name.
 */
package com.jalsadex.umsremote.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.ui.fragment.room.IBaseDeviceData;

import java.io.Serializable;

/**
 * 我的遥控器实体
 */
public class IrRemoteCollection implements Serializable, IBaseDeviceData {
    @Expose
    private String deviceId;
    @Expose
    private String remoteName;
    @Expose
    private String remoteId;
    @Expose
    private String brandId;
    @Expose
    private int deviceTypeId;

    @Expose
    private int type;
    /**
     * Gson reads and writes this field under the key remoteControllerId.
     */
    @SerializedName("remoteControllerId")
    private String irId;

    @Expose
    private String createDate;

    private String feedId;
    private String roomName;
    /**
     * Typed Object because getDisplayImage returns it unchanged as the image; when it is null, an
     * int drawable id is returned in its place.
     */
    private Object imageUrl;
    /**
     * Starts at "1" with the no-argument constructor; the full constructor overwrites it, even
     * with null.
     */
    private String deviceStatus = "1";

    public IrRemoteCollection() {
    }

    public IrRemoteCollection(String deviceId, String remoteName, String remoteId, String brandId, int deviceTypeId, int type, String irId, String createDate, String feedId, String deviceStatus) {
        this.deviceId = deviceId;
        this.remoteName = remoteName;
        this.remoteId = remoteId;
        this.brandId = brandId;
        this.deviceTypeId = deviceTypeId;
        this.type = type;
        this.irId = irId;
        this.createDate = createDate;
        this.feedId = feedId;
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    @Override
    public String getDeviceStatus() {
        return deviceStatus;
    }

    @Override
    public String getDisplayName() {
        return getRemoteName();
    }

    @Override
    public Object getDisplayImage() {
        // A set imageUrl wins. Otherwise a deviceTypeId of 0 or below gives the custom icon, and a
        // positive id indexes REMOTE_ICON one lower: deviceTypeId 1 takes REMOTE_ICON[0], and 3
        // takes REMOTE_ICON[2]. An unset deviceTypeId is 0, so it shows the custom icon.
        return imageUrl != null ? imageUrl : (getDeviceTypeId() - 1 < 0 ? R.drawable.ico_custom : RemoteHelper.REMOTE_ICON[getDeviceTypeId() - 1]);
    }

    @Override
    public int getDisplayDeviceType() {
        // Returns 1, where DeviceData returns 2, which marks this entry as a saved remote.
        return 1;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIrId() {
        return irId;
    }

    public void setIrId(String irId) {
        this.irId = irId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFeedId() {
        return feedId;
    }

    @Override
    public String getDisplayRoomName() {
        return roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Object getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(Object imageUrl) {
        this.imageUrl = imageUrl;
    }
}
