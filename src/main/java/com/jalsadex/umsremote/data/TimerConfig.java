/*
 * Describes one scheduled remote-key job: when it runs (jobTime), how it repeats (cycleType plus
 * cycle), which key it sends (remoteKeyId and remoteKeyName), a type and whether it is enabled. It
 * implements Serializable, and the string constants give the values used for cycleType and for an
 * enabled flag written as "1" or "0". No method here checks or converts any of these values.
 */
package com.jalsadex.umsremote.data;

import java.io.Serializable;

public class TimerConfig implements Serializable {
    /**
     * cycleType is a free string, and its setter accepts anything, not only these two constants.
     */
    public static final String CYCLE_TYPE_NEVER = "never";
    public static final String CYCLE_TYPE_WEEK = "week";
    /**
     * These are strings, while enabledMark is a boolean; this class does no mapping between the
     * two.
     */
    public static final String ENABLE_ENABLE = "1";
    public static final String ENABLE_DISABLE = "0";
    /**
     * Not taken by the full constructor, so a timer built with it has a null id until
     * setRemoteTimerId is called.
     */
    private String remoteTimerId;
    private String jobTime;
    private String cycleType;
    private String cycle;
    private String type;
    private String remoteKeyId;
    private String remoteKeyName;
    /**
     * False after the no-argument constructor, so such a timer starts disabled.
     */
    private boolean enabledMark;

    public TimerConfig() {
    }

    /**
     * Takes everything except remoteTimerId.
     */
    public TimerConfig(String jobTime, String cycleType, String cycle, String type, String remoteKeyId, String remoteKeyName, boolean enabledMark) {
        this.jobTime = jobTime;
        this.cycleType = cycleType;
        this.cycle = cycle;
        this.type = type;
        this.remoteKeyId = remoteKeyId;
        this.remoteKeyName = remoteKeyName;
        this.enabledMark = enabledMark;
    }

    public String getRemoteTimerId() {
        return remoteTimerId;
    }

    public void setRemoteTimerId(String remoteTimerId) {
        this.remoteTimerId = remoteTimerId;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getCycleType() {
        return cycleType;
    }

    public void setCycleType(String cycleType) {
        this.cycleType = cycleType;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRemoteKeyId() {
        return remoteKeyId;
    }

    public void setRemoteKeyId(String remoteKeyId) {
        this.remoteKeyId = remoteKeyId;
    }

    public String getRemoteKeyName() {
        return remoteKeyName;
    }

    public void setRemoteKeyName(String remoteKeyName) {
        this.remoteKeyName = remoteKeyName;
    }

    public boolean isEnabledMark() {
        return enabledMark;
    }

    public void setEnabledMark(boolean enabledMark) {
        this.enabledMark = enabledMark;
    }

    @Override
    public String toString() {
        return "TimerConfig{" +
                "remoteTimerId='" + remoteTimerId + '\'' +
                ", jobTime='" + jobTime + '\'' +
                ", cycleType='" + cycleType + '\'' +
                ", cycle='" + cycle + '\'' +
                ", type='" + type + '\'' +
                ", remoteKeyId='" + remoteKeyId + '\'' +
                ", remoteKeyName='" + remoteKeyName + '\'' +
                ", enabledMark=" + enabledMark +
                '}';
    }
}
