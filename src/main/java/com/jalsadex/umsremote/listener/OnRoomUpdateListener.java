/*
 * Room listener that adds a room-list callback to the inherited onFailure.
 */
package com.jalsadex.umsremote.listener;

import com.jalsadex.umsremote.data.RoomData;

import java.util.List;

/**
 * 功能描述：
 * <p>房间更新监听 </p>
 */
public interface OnRoomUpdateListener extends IServiceBaseListener{

	void onRoomsUpdate(final List<RoomData> roomList);


}
