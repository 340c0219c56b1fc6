package com.jalsadex.umsremote.block.learn;

import com.jalsadex.umsremote.data.IrLearn;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

/**
 * Passes each call through to NetWorkManager's request object, channel id then device id, with no
 * validation. Threading and error mapping are left to the presenter.
 */
public class Model implements Contract.Model {

    @Override
    public Observable<Response<IrLearn>> enterLearningMode(String channelId, String deviceId) {
        return NetWorkManager.getRequest().enterLearningMode(channelId, deviceId);
    }

    @Override
    public Observable<Response<String>> stopLearning(String channelId, String deviceId) {
        // Maps to stopLearningMode on the request object.
        return NetWorkManager.getRequest().stopLearningMode(channelId, deviceId);
    }

    @Override
    public Observable<Response<IrLearn>> deviceLearnedInfo(String channelId, String deviceId) {
        return NetWorkManager.getRequest().deviceLearnedInfo(channelId, deviceId);
    }

    @Override
    public Observable<Response<String>> controlLearnedDevice(String channelId, String deviceId) {
        return NetWorkManager.getRequest().controlLearnedDevice(channelId, deviceId);
    }

    @Override
    public Observable<Response<IrRemote>> addLearningRemote(String channelId, String deviceId) {
        return NetWorkManager.getRequest().addLearningRemote(channelId, deviceId);
    }

    @Override
    public Observable<Response<IrRemote>> relearnRemote(String channelId, String deviceId) {
        return NetWorkManager.getRequest().relearnRemote(channelId, deviceId);
    }

    @Override
    public Observable<Response<IrRemote>> removeLearnRemote(String channelId, String deviceId) {
        // Removing a remote still yields an IrRemote payload, as adding and relearning do.
        return NetWorkManager.getRequest().removeLearnRemote(channelId, deviceId);
    }
}
