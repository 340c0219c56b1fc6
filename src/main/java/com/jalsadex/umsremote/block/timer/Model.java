package com.jalsadex.umsremote.block.timer;

import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

/**
 * Passes each call straight to the shared request service. Nothing here unwraps, schedules or
 * handles errors, so every caller must apply ResponseTransformer and schedulers itself.
 */
public class Model implements Contract.Model {

    @Override
    public Observable<Response<List<IrRemoteTimer>>> getTimerInfo(String periodId, String token) {
        return NetWorkManager.getRequest().getTimerInfo(periodId, token);
    }

    @Override
    public Observable<Response<TimerConfig>> addOrModifyTimer(String token, String data) {
        return NetWorkManager.getRequest().addOrModifyTimer(token, data);
    }

    @Override
    public Observable<Response<String>> setTimerEnabled(String token,String data) {
        return NetWorkManager.getRequest().setTimerEnabled(token,data);
    }

    @Override
    public Observable<Response<String>> removeTimer(String token,String data) {
        return NetWorkManager.getRequest().removeTimer(token,data);
    }

}
