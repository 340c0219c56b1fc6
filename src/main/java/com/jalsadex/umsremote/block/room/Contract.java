/*
 * Defines the room screen's roles. The Presenter takes a parameter string and a token for each
 * operation, the Model returns the matching Observable of Response, and the View gets either a
 * result object or an error message.
 */
package com.jalsadex.umsremote.block.room;

import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Contract {
    interface Presenter {
        void addRoom(String paramStr, String token);
        void modifyRoomInfo(String paramStr, String token);
        void deleteRoom(String paramStr, String token);
        void roomAddDevice(String paramStr, String token);
    }
    interface Model {
        Observable<Response<RoomData>> addRoom(String paramStr, String token);
        Observable<Response<RoomData>> modifyRoomInfo(String paramStr, String token);
        /**
         * Only deletion yields a String response; the other three operations yield RoomData.
         */
        Observable<Response<String>> deleteRoom(String paramStr, String token);
        Observable<Response<RoomData>> roomAddDevice(String paramStr, String token);
    }
    public interface View {
        void success(Object data);
        void fail(String message);
    }
}
