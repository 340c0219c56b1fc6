/*
 * Holds the capability settings of one IR remote model: a model number, whether temperature and
 * wind speed can be adjusted, the allowed temperature bounds and a direct-mode flag. Temperature
 * adjustability is kept as an int but read and written only as a boolean, so the int form shows up
 * only in toString.
 */
package com.jalsadex.umsremote.data;

public class IrRemoteModel implements Cloneable {
    private int model;
    private int tempCanControl;//0表示不可调，1表示可调
    private int minTemp;
    private int maxTemp;
    private boolean windSpeedCanControl;//可调
    private boolean directControl;//直接模式

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public boolean isTempCanControl() {
        // Reads true only for exactly 1; the field is 0 until the setter runs, and the setter
        // writes only 0 or 1.
        return tempCanControl == 1;
    }

    public void setTempCanControl(boolean tempCanControl) {
        this.tempCanControl = tempCanControl ? 1 : 0;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public boolean isWindSpeedCanControl() {
        return windSpeedCanControl;
    }

    public void setWindSpeedCanControl(boolean windSpeedCanControl) {
        this.windSpeedCanControl = windSpeedCanControl;
    }

    public boolean isDirectType() {
        return directControl;
    }

    /**
     * The DirectType accessor pair reads and writes the directControl field, which is the name
     * toString prints.
     */
    public void setDirectType(boolean directControl) {
        this.directControl = directControl;
    }

    @Override
    public String toString() {
        return "IrRemoteModel{" +
                "model=" + model +
                ", tempCanControl=" + tempCanControl +
                ", minTemp=" + minTemp +
                ", maxTemp=" + maxTemp +
                ", windSpeedCanControl=" + windSpeedCanControl +
                ", directControl=" + directControl +
                '}';
    }

    @Override
    public IrRemoteModel clone() throws CloneNotSupportedException {
        // Object.clone copies every field; since all six are primitives, the copy shares no state
        // with the original.
        return ((IrRemoteModel) super.clone());
    }
}
