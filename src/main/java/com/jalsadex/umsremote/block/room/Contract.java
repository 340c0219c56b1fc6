package com.jalsadex.umsremote.block.room;

import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

/**
 * Same three roles as the remote screen's contract. Only View is public, so outside classes
 * implement the view while model and presenter stay within this package.
 */
public class Contract {
    interface Presenter {
        void addRoom(String username, String roomname);
        void modifyRoomInfo(String username,String belong_room);
        void deleteRoom(String username,String belong_room);
        void roomAddDevice(String username,String belong_room);
    }
    interface Model {
        Observable<Response<RoomData>> addRoom(String username, String roomname);
        Observable<Response<RoomData>> modifyRoomInfo(String username,String belong_room);
        Observable<Response<String>> deleteRoom(String username,String belongid);
        Observable<Response<RoomData>> roomAddDevice(String username,String belong_room);
    }
    public interface View {
        void success(Object data);
        void fail(String message);
    }
}
