/*
 * Holds one air-conditioner command state (mode, temperature, power, fan speed and swing
 * direction) together with the remote, feed, user and token ids it belongs to, and turns the whole
 * object into JSON through Gson. The nested classes carry only the numeric codes that the int
 * fields hold, and the DEFAULT_ constants seed those fields. A fresh object therefore starts at
 * cool mode, 25 degrees, automatic speed, downward direction and power code 1. Setters store
 * values as given, with no range checks.
 */
package com.jalsadex.umsremote.data;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class ACParams implements Serializable {

    /**
     * Equals PowerState.AC_POWER_OFF, since in this class 0 means on and 1 means off.
     */
    public static final byte DEFAULT_POWER_STATE = 1;
    public static final int DEFAULT_TEMP = 25;
    public static final byte DEFAULT_MODEL = 0;
    public static final byte DEFAULT_WINDSPEED = 0;
    /**
     * 0:制冷
     * 1:加热
     * 2：自动
     * 3:送风
     * 4:除湿
     */
    private int model = DEFAULT_MODEL;
    private int temp = DEFAULT_TEMP;
    /**
     * 0:开
     * 1:关
     */
    private int power = DEFAULT_POWER_STATE;
    /**
     * 风速
     * 0:自动
     * 1:低风
     * 2:中风
     * 3:高风
     */
    private int speed = DEFAULT_WINDSPEED;
    private String remoteId;
    private String accessToken;
    private int direct = Direct.AC_DIRECT_DOWN;
    private String feedId;
    private String userId;

    /**
     * 模式
     *
     * @return
     */
    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    /**
     * 开关状态
     *
     * @return
     */
    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    /**
     * 风速
     *
     * @return
     */
    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getAccesToken() {
        return accessToken;
    }

    public void setAccesToken(String accesToken) {
        this.accessToken = accesToken;
    }

    /**
     * 风向
     *
     * @return
     */
    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    /**
     * 用户id
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 模式
     */
    public class Model {
        public static final byte AC_MODE_COOL = 0;
        public static final byte AC_MODE_HEAT = 1;
        public static final byte AC_MODE_AUTO = 2;
        public static final byte AC_MODE_FAN = 3;
        public static final byte AC_MODE_DRY = 4;
    }

    /**
     * 开关状态
     */
    public class PowerState {
        public static final byte AC_POWER_ON = 0;
        public static final byte AC_POWER_OFF = 1;
    }

    /**
     * 风速
     */
    public class WindSpeed {
        public static final byte AC_WIND_SPEED_AUTO = 0;
        public static final byte AC_WIND_SPEED_LOW = 1;
        public static final byte AC_WIND_SPEED_MEDIUM = 2;
        public static final byte AC_WIND_SPEED_HIGH = 3;
    }

    /**
     * 风向
     */
    public class Direct {
        public static final byte AC_DIRECT_DOWN = 0;
        public static final byte AC_DIRECT_STOKE = 1;
    }

    public String toJsonDisableHtmlEscaping() {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
    }

}
