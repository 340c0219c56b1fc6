package com.jalsadex.umsremote.block.device;

import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Contract {

    /**
     * One success and one fail callback serve every device request, so the view cannot tell from a
     * callback alone which operation finished. The success payload is untyped.
     */
    public interface View {
        void success(Object obj);

        void fail(String message);
    }

    interface Model {

        /**
         * Only binding and device info return DeviceData. The other calls return a plain String
         * payload.
         */
        Observable<Response<DeviceData>> bindDevice(String userId, String sourceCode);

        Observable<Response<DeviceData>> getDeviceInfo(String deviceId, String isLearn);

        Observable<Response<String>> renameDevice(String deviceId, String name);

        Observable<Response<String>> modifyDeviceRelRoom(String deviceId, String roomId);

        Observable<Response<String>> unbindDevice(String deviceId, String type);
    }

    interface Presenter {

        void bindDevice(String userId, String sourceCode);

        void getDeviceInfo(String deviceId, String isLearn);

        void renameDevice(String deviceId, String name);

        void modifyDeviceRelRoom(String deviceId, String roomId);

        void unbindDevice(String deviceId, String userId);
    }
}
