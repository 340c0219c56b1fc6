/*
 * Forwards each timer call to the request object from NetWorkManager.getRequest(), passing
 * paramStr and token unchanged and returning its Observable as is; subscribing is left to the
 * presenter.
 */
package com.jalsadex.umsremote.block.timer;

import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

public class Model implements Contract.Model {

    /**
     * The request object is fetched again on every call rather than kept in a field.
     */
    @Override
    public Observable<Response<List<IrRemoteTimer>>> getTimerInfo(String paramStr, String token) {
        return NetWorkManager.getRequest().getTimerInfo(paramStr, token);
    }

    @Override
    public Observable<Response<TimerConfig>> addOrModifyTimer(String paramStr, String token) {
        return NetWorkManager.getRequest().addOrModifyTimer(paramStr, token);
    }

    @Override
    public Observable<Response<String>> setTimerEnabled(String paramStr, String token) {
        return NetWorkManager.getRequest().setTimerEnabled(paramStr, token);
    }

    @Override
    public Observable<Response<String>> removeTimer(String paramStr, String token) {
        return NetWorkManager.getRequest().removeTimer(paramStr, token);
    }

}
