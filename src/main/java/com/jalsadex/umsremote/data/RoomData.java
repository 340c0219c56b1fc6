/*
 * Describes one room: its id, owner and user ids, name, type, sort order, editable flag and its
 * devices, with @Expose marking the fields Gson serializes when it is built to honor only exposed
 * fields. getDisplayDevices is what the room UI reads: it returns either the device list or the IR
 * remote collections, chosen by roomType. The collections list has no @Expose, so such a Gson
 * instance neither writes nor reads it, and it must be filled through setCollections.
 */
package com.jalsadex.umsremote.data;

import com.google.gson.annotations.Expose;
import com.jalsadex.umsremote.helper.RoomHelper;
import com.jalsadex.umsremote.ui.fragment.room.IBaseDeviceData;
import com.jalsadex.umsremote.ui.fragment.room.IBaseRoomData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoomData implements Serializable, IBaseRoomData {
    @Expose
    private String roomId;
    @Expose
    private String userId;
    @Expose
    private String ownUserId;
    @Expose
    private String roomName;
    @Expose
    private Integer roomType;
    @Expose
    private Integer roomSort;
    @Expose
    private Integer editable;
    /**
     * Starts as an empty list, so a room from either constructor has non-null devices unless
     * setDevices(null) is called.
     */
    @Expose
    private List<DeviceData> devices = new ArrayList<>();

    /**
     * Stays null until setCollections is called; getDisplayDevices then returns null for a
     * collection-type room.
     */
    private List<IrRemoteCollection> collections;

    public RoomData() {
    }

    /**
     * Leaves devices as the empty initial list and collections null.
     */
    public RoomData(String roomId, String userId, String ownUserId, String roomName, Integer roomType, Integer roomSort, Integer editable) {
        this.roomId = roomId;
        this.userId = userId;
        this.ownUserId = ownUserId;
        this.roomName = roomName;
        this.roomType = roomType;
        this.roomSort = roomSort;
        this.editable = editable;
    }

    public List<DeviceData> getDevices() {
        return devices;
    }

    /**
     * Stores the given list itself, so later changes by the caller show up in this room.
     */
    public void setDevices(List<DeviceData> devices) {
        this.devices = devices;
    }

    @Override
    public List<IBaseDeviceData> getDisplayDevices() {
        // A room of type TYPE_COLLECTION lists its collections and every other type lists its
        // devices. For example, a non-collection room with 3 devices returns a new 3-element list
        // and ignores collections. Each branch copies into a fresh list, so adding to the result
        // does not change the room, and a null source gives null rather than an empty list.
        if (roomType != RoomHelper.TYPE_COLLECTION) {
            if (devices == null) return null;
            List<IBaseDeviceData> deviceDatas = new ArrayList<>();
            deviceDatas.addAll(devices);
            return deviceDatas;
        } else {
            if (collections == null) return null;
            List<IBaseDeviceData> deviceDatas = new ArrayList<>();
            deviceDatas.addAll(collections);
            return deviceDatas;
        }
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnUserId() {
        return ownUserId;
    }

    public void setOwnUserId(String ownUserId) {
        this.ownUserId = ownUserId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public Integer getRoomType() {
        return roomType;
    }

    public void setRoomType(Integer roomType) {
        this.roomType = roomType;
    }

    public Integer getRoomSort() {
        return roomSort;
    }

    public void setRoomSort(Integer roomSort) {
        this.roomSort = roomSort;
    }

    public Integer getEditable() {
        return editable;
    }

    public void setEditable(Integer editable) {
        this.editable = editable;
    }

    public List<IrRemoteCollection> getCollections() {
        return collections;
    }

    public void setCollections(List<IrRemoteCollection> collections) {
        this.collections = collections;
    }

    @Override
    public String toString() {
        // Prints devices but not collections.
        return "RoomData{" +
                "roomId='" + roomId + '\'' +
                ", userId='" + userId + '\'' +
                ", ownUserId='" + ownUserId + '\'' +
                ", roomName='" + roomName + '\'' +
                ", roomType=" + roomType +
                ", roomSort=" + roomSort +
                ", editable=" + editable +
                ", devices=" + devices +
                '}';
    }
}
