package com.jalsadex.umsremote.block.device;

import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

/**
 * Each method forwards its arguments, in the same order, to the shared request object from
 * NetWorkManager. Nothing is validated, cached or scheduled here; the presenter does that.
 */
public class Model implements Contract.Model {

    @Override
    public Observable<Response<DeviceData>> bindDevice(String userId, String sourceCode) {
        return NetWorkManager.getRequest().bindDevice(userId, sourceCode);
    }

    @Override
    public Observable<Response<DeviceData>> getDeviceInfo(String deviceId, String isLearn) {
        return NetWorkManager.getRequest().getDeviceInfo(deviceId, isLearn);
    }

    @Override
    public Observable<Response<String>> renameDevice(String deviceId, String name) {
        return NetWorkManager.getRequest().renameDevice(deviceId, name);
    }

    @Override
    public Observable<Response<String>> modifyDeviceRelRoom(String deviceId, String roomId) {
        return NetWorkManager.getRequest().modifyDeviceRelRoom(deviceId, roomId);
    }

    @Override
    public Observable<Response<String>> unbindDevice(String deviceId, String userId) {
        return NetWorkManager.getRequest().unbindDevice(deviceId, userId);
    }
}
