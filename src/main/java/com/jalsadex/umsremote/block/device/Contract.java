/*
 * Declares the device screen's three roles: the Model returns each server call as an RxJava
 * Observable of Response, the Presenter takes the same parameter string and token but returns
 * nothing, and the View receives each outcome through success or fail.
 */
package com.jalsadex.umsremote.block.device;

import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Contract {

    public interface View {
        /**
         * Takes Object, so one callback serves every call, whether it finished with device data or
         * a string.
         */
        void success(Object obj);

        void fail(String message);
    }

    interface Model {

        Observable<Response<DeviceData>> bindDevice(String paramStr, String token);

        Observable<Response<DeviceData>> getDeviceInfo(String paramStr, String token);

        Observable<Response<String>> renameDevice(String paramStr, String token);

        Observable<Response<String>> modifyDeviceRelRoom(String paramStr, String token);

        Observable<Response<String>> unbindDevice(String paramStr, String token);
    }

    interface Presenter {

        void bindDevice(String paramStr, String token);

        void getDeviceInfo(String paramStr, String token);

        void renameDevice(String paramStr, String token);

        void modifyDeviceRelRoom(String paramStr, String token);

        void unbindDevice(String paramStr, String token);
    }
}
