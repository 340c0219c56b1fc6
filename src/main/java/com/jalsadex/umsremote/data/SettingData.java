/*
 * One row of a settings list: an icon and a content value held as ints, a "weak" text and whether
 * to show an arrow. Every shorter constructor chains down to the four-argument one, filling icon
 * with 0, weak with "" and isShowArrow with true. For example, new SettingData(5) gives icon 0,
 * content 5, weak "" and a shown arrow.
 */
package com.jalsadex.umsremote.data;

public class SettingData {
    private int icon;
    private int content;
    private String weak;

    private boolean isShowArrow;

    public SettingData(int content) {
        this(0,content,"");
    }

    public SettingData(int icon, int content) {
        this(icon,content,"");
    }

    public SettingData(int content, String weak) {
        this(0,content, weak);
    }

    public SettingData(int icon, int content, String weak) {
        this(icon,content,weak,true);
    }

    /**
     * Only this constructor can start a row with the arrow hidden; otherwise setShowArrow(false)
     * is needed afterwards.
     */
    public SettingData(int icon, int content, String weak, boolean isShowArrow) {
        this.icon = icon;
        this.content = content;
        this.weak = weak;
        this.isShowArrow = isShowArrow;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public String getWeak() {
        return weak;
    }

    public void setWeak(String weak) {
        this.weak = weak;
    }

    public boolean isShowArrow() {
        return isShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        isShowArrow = showArrow;
    }
}
