/*
 * Describes one row shown on a room page: its row kind (collection or single device), room name,
 * display name, status text and an image.
 */
package com.jalsadex.umsremote.ui.fragment.room;

public interface IBaseDeviceData {
    /**
     * 家页面 每条展示数据类型
     * DeviceCollection 设备合集（单个、多个设备）
     * Device 单个设备
     */
    int TYPE_HOME_PAGE_ROW_COLLECTION = 1;
    int TYPE_HOME_PAGE_ROW_DEVICE = 2;

    int getDisplayDeviceType();

    String getDisplayRoomName();

    String getDisplayName();

    String getDeviceStatus();

    /**
     *  如果是int . 定义xml文件
     */
    Object getDisplayImage();
}
