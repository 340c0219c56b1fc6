/*
 * Forwards each of the four room operations, unchanged, to the request object from
 * NetWorkManager.getRequest(), adding no checks or state. The presenter in this package depends on
 * this class directly.
 */
package com.jalsadex.umsremote.block.room;

import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

/**
 * Its name matches the nested Contract.Model that it implements, so code outside Contract must
 * qualify the name to mean the interface.
 */
public class Model implements Contract.Model {
    @Override
    public Observable<Response<RoomData>> addRoom(String paramStr, String token) {
        return NetWorkManager.getRequest().addRoom(paramStr, token);
    }

    @Override
    public Observable<Response<RoomData>> modifyRoomInfo(String paramStr, String token) {
        return NetWorkManager.getRequest().modifyRoomInfo(paramStr, token);
    }

    @Override
    public Observable<Response<String>> deleteRoom(String paramStr, String token) {
        return NetWorkManager.getRequest().deleteRoom(paramStr, token);
    }

    @Override
    public Observable<Response<RoomData>> roomAddDevice(String paramStr, String token) {
        return NetWorkManager.getRequest().roomAddDevice(paramStr, token);
    }
}
