package com.jalsadex.umsremote.block.room;

import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

/**
 * Forwards each call unchanged to the request object from NetWorkManager, fetched anew per call,
 * so instances hold no state. deleteRoom's stream carries a String, not RoomData.
 */
public class Model implements Contract.Model {
    @Override
    public Observable<Response<RoomData>> addRoom(String username, String roomname) {
        return NetWorkManager.getRequest().addRoom(username,roomname);
    }

    @Override
    public Observable<Response<RoomData>> modifyRoomInfo(String username, String belong_room) {
        return NetWorkManager.getRequest().modifyRoomInfo(username,belong_room);
    }

    @Override
    public Observable<Response<String>> deleteRoom(String username, String belongid) {
        return NetWorkManager.getRequest().deleteRoom(username,belongid);
    }

    @Override
    public Observable<Response<RoomData>> roomAddDevice(String username, String belong_room) {
        return NetWorkManager.getRequest().roomAddDevice(username,belong_room);
    }
}
