/*
 * Holds one key of an infrared remote: its id, the pulse string it sends with its frequency, and
 * the owning remote's id. It also keeps an extension field, names for logic and display, a learned
 * flag and two UI flags. Keys compare equal by id and pulse, hash by id, and clone shallowly.
 * Static helpers check that a string is a JSON object and turn it into an IrRemote with Gson,
 * returning null on any failure.
 */
package com.jalsadex.umsremote.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 遥控器Irkey
 */
public class IrRemoteKey implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /*** 索引 */
    private String id;
    /**频率*/
    private String frequency;
    /*** 遥控器ID*/
    private Long remoteId;
    /*** 红外脉冲*/
    private String pulse;
    /*** 扩展字段 */
    private String exts;
    /*** 名称*/
    private String name;
    /**
     * isShow and isOddNumber are plain instance fields, so toJson also writes them, and Gson reads
     * them back when present.
     */
    private boolean isShow;
    private boolean isOddNumber;
    /*** 显示比如 温度+1 */
    @SerializedName(alternate = "display_name", value = "displayName")
    private String displayName;
    private String isLearn;

    public IrRemoteKey(Long remoteId, String id, String pulse, String exts, String name, String displayName, String isLearn, String frequency) {
        this.remoteId = remoteId;
        this.id = id;
        this.pulse = pulse;
        this.exts = exts;
        this.name = name;
        this.displayName = displayName;
        this.isLearn = isLearn;
        this.frequency = frequency;
    }

    public IrRemoteKey() {

    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsOddNumber() {
        return isOddNumber;
    }

    public void setIsOddNumber(boolean isOddNumber) {
        this.isOddNumber = isOddNumber;
    }

    /***  索引*/
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /*** 红外脉冲*/
    public String getPulse() {
        return pulse;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    /*** 扩展字段*/
    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    /*** 名称*/
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /*** 显示比如 温度+1*/
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getIsLearn() {
        return isLearn;
    }

    public void setIsLearn(String isLearn) {
        this.isLearn = isLearn;
    }

    @Override
    public IrRemoteKey clone() {
        try {
            return (IrRemoteKey) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IrRemoteKey) {
            // Matches on id and pulse only, so two keys with different names or frequencies but
            // the same id and pulse count as equal; this agrees with hashCode, which uses only the
            // id.
            return id.equals(((IrRemoteKey) obj).getId()) && pulse.equals(((IrRemoteKey) obj).getPulse());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Numeric ids hash to their value, so "12" gives 12. A null or non-numeric id falls back
        // to the id's own hash, so keys that are equal hash alike.
        try {
            return Integer.valueOf(id);
        } catch (Exception e) {
            return id == null ? 0 : id.hashCode();
        }
    }

    public String toJson() {
        return new GsonBuilder().create().toJson(this);
    }


    /**
     * Returns null for a null string, for text that is not a JSON object (a JSON array, for
     * example), and when Gson fails to map it, after printing that stack trace. Callers must
     * therefore check the result for null.
     */
    public static IrRemote jsonStrToIrRemoteData(String json) {
        if (json == null) {
            return null;
        } else {
            if (!checkDataIsJson(json)) {
                return null;
            }
            Gson gson = new Gson();
            IrRemote remote = null;
            try {
                remote = gson.fromJson(json, IrRemote.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return remote;
        }
    }

    //这个方法可以简单的判断一个字符串是不是一个json串
    public static boolean checkDataIsJson(String json) {
        try {
            // The JSONObject is built only to see whether parsing throws, and is then discarded.
            new JSONObject(json);
        } catch (JSONException ex) {
            return false;
        }
        return true;
    }

    public Long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }
}
