/*
 * Models a full infrared remote: its identity, device type, brand, frequency and type code, and
 * the IrRemoteKey entries it can send. It also keeps the ids of keys shown in the expanded panel
 * and its IrRemoteModel list. Gson maps the JSON key remoteControllerId to irId. isShowExpandKey
 * links a key to the expanded list by comparing ids, and clone gives a shallow copy.
 */
package com.jalsadex.umsremote.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IrRemote implements Serializable, Cloneable {
    /**
     * Held as Strings because the type field is a String, so compare them with equals, not ==.
     */
    public static String TYPE_STATELESS = "1";
    public static String TYPE_STATEFUL = "2";
    private static final long serialVersionUID = 1L;
    private String remoteName;
    private String remoteId;

    /*** 设备类型ID*/
    private int deviceTypeId;
    /*** 品牌ID*/
    private String brandId;

    /***频率*/
    private String frequency;
    /*** irKey*/
    private List<IrRemoteKey> keys = new ArrayList<>();
    /**
     * The annotation repeats the field name, so the JSON key is showExpandKeysArray either way.
     */
    @SerializedName("showExpandKeysArray")
    private List<String> showExpandKeysArray = new ArrayList<>();
    private List<IrRemoteModel> models = new ArrayList<>();

    private String type;

    /**
     * Gson reads and writes the JSON key remoteControllerId for this field.
     */
    @SerializedName("remoteControllerId")
    private String irId;
    /*** 创建时间*/
    private String createDate;
    private String feedId;

    public IrRemote() {
    }

    /**
     * keys is not a parameter, so it stays the empty list until setKeys is called; the two list
     * arguments are stored as passed, without copying, and a null argument leaves that field null.
     */
    public IrRemote(String remoteName, String remoteId,
                    int deviceTypeId, String brandId, String type, String frequency,
                    String irId, String createDate, String feedId, List<String> showExpandKeysArray, List<IrRemoteModel> models) {
        this.remoteName = remoteName;
        this.remoteId = remoteId;
        this.deviceTypeId = deviceTypeId;
        this.brandId = brandId;
        this.type = type;
        this.frequency = frequency;
        this.irId = irId;
        this.createDate = createDate;
        this.feedId = feedId;
        this.showExpandKeysArray = showExpandKeysArray;
        this.models = models;
    }


    @Override
    public String toString() {
        // keys.toString() is called directly, so keys must be non-null here after any setKeys
        // call; the other two lists print "null" when null.
        return "IrRemote{" +
                "remoteName='" + remoteName + '\'' +
                ", remoteId='" + remoteId + '\'' +
                ", deviceTypeId=" + deviceTypeId +
                ", brandId='" + brandId + '\'' +
                ", type=" + type +
                ", frequency='" + frequency + '\'' +
                ", irId='" + irId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", feedId='" + feedId + '\'' +
                ", keys=" + keys.toString() +
                ", showExpandKeysArray=" + showExpandKeysArray +
                ", models=" + models +
                '}';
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

    /*** 设备类型ID*/
    public int getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    /*** 品牌ID*/
    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /*** 频率*/
    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /*** irKey */
    public List<IrRemoteKey> getKeys() {
        return keys;
    }

    public void setKeys(List<IrRemoteKey> keys) {
        this.keys = keys;
    }

    public List<String> getShowExpandKeysArray() {
        return showExpandKeysArray;
    }

    public void setShowExpandKeysArray(List<String> showExpandKeysArray) {
        this.showExpandKeysArray = showExpandKeysArray;
    }

    /**
     * Scans showExpandKeysArray for an id equal to the key's id, and a null list gives false. For
     * example, with ["3", "7"] a key whose id is "7" returns true and one with "8" returns false.
     */
    public boolean isShowExpandKey(IrRemoteKey irRemoteKey) {
        if (showExpandKeysArray != null) {
            for (String keyId : showExpandKeysArray) {
                if (keyId.equals(irRemoteKey.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getIrId() {
        return irId;
    }

    public void setIrId(String irId) {
        this.irId = irId;
    }

    /*** 创建时间*/
    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<IrRemoteModel> getModels() {
        return models;
    }

    public void setModels(List<IrRemoteModel> models) {
        this.models = models;
    }

    @Override
    public IrRemote clone() {
        try {
            return (IrRemote) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
