/*
 * Adapts the learning calls to NetWorkManager's request object, one line per call, so the
 * presenter depends only on this Model and not on the network layer directly.
 */
package com.jalsadex.umsremote.block.learn;

import com.jalsadex.umsremote.data.IrLearn;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

/**
 * Passes each call through to NetWorkManager's request object, parameters then token, with no
 * validation. Threading and error mapping are left to the presenter.
 */
public class Model implements Contract.Model {

    @Override
    public Observable<Response<IrLearn>> enterLearningMode(String paramStr, String token) {
        return NetWorkManager.getRequest().enterLearningMode(paramStr, token);
    }

    @Override
    public Observable<Response<String>> stopLearning(String paramStr, String token) {
        // The request method called here is named stopLearningMode; the model keeps the name
        // stopLearning from its interface.
        return NetWorkManager.getRequest().stopLearningMode(paramStr, token);
    }

    @Override
    public Observable<Response<IrLearn>> deviceLearnedInfo(String paramStr, String token) {
        // Returns the same IrLearn result type as enterLearningMode.
        return NetWorkManager.getRequest().deviceLearnedInfo(paramStr, token);
    }

    @Override
    public Observable<Response<String>> controlLearnedDevice(String paramStr, String token) {
        return NetWorkManager.getRequest().controlLearnedDevice(paramStr, token);
    }

    @Override
    public Observable<Response<IrRemote>> addLearningRemote(String paramStr, String token) {
        // Adding, relearning and removing a remote all return an IrRemote response.
        return NetWorkManager.getRequest().addLearningRemote(paramStr, token);
    }

    @Override
    public Observable<Response<IrRemote>> relearnRemote(String paramStr, String token) {
        return NetWorkManager.getRequest().relearnRemote(paramStr, token);
    }

    @Override
    public Observable<Response<IrRemote>> removeLearnRemote(String paramStr, String token) {
        // Removal also returns an IrRemote response, so its caller receives an object rather than
        // a bare String.
        return NetWorkManager.getRequest().removeLearnRemote(paramStr, token);
    }
}
