/*
 * Supplies a room's id, type and name, plus the list of rows a room page displays.
 */
package com.jalsadex.umsremote.ui.fragment.room;

import java.util.List;

public interface IBaseRoomData {

    String getRoomId();

    Integer getRoomType();

    String getRoomName();

    List<IBaseDeviceData> getDisplayDevices();
}
