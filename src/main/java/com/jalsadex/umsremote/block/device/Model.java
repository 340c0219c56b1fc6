/*
 * Implements the device model by handing each call straight to the request object from
 * NetWorkManager. It passes the parameter string and token through unchanged and returns that
 * Observable as is, adding no threading, validation or error handling; the presenter applies
 * those.
 */
package com.jalsadex.umsremote.block.device;

import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Model implements Contract.Model {

    @Override
    public Observable<Response<DeviceData>> bindDevice(String paramStr, String token) {
        // getRequest() is called anew each time rather than stored, so each call uses whatever
        // object it returns at that moment.
        return NetWorkManager.getRequest().bindDevice(paramStr, token);
    }

    @Override
    public Observable<Response<DeviceData>> getDeviceInfo(String paramStr, String token) {
        return NetWorkManager.getRequest().getDeviceInfo(paramStr, token);
    }

    @Override
    public Observable<Response<String>> renameDevice(String paramStr, String token) {
        return NetWorkManager.getRequest().renameDevice(paramStr, token);
    }

    @Override
    public Observable<Response<String>> modifyDeviceRelRoom(String paramStr, String token) {
        return NetWorkManager.getRequest().modifyDeviceRelRoom(paramStr, token);
    }

    @Override
    public Observable<Response<String>> unbindDevice(String paramStr, String token) {
        return NetWorkManager.getRequest().unbindDevice(paramStr, token);
    }
}
