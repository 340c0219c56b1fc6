/*
 * Supplies the remote Model by forwarding each call, unchanged, to the request object returned by
 * NetWorkManager.getRequest(). Each method is a single line that adds no checks, caching or
 * threading. The parameter string and token therefore reach the request exactly as the presenter
 * passed them, and the Observable returned is whatever that request builds.
 */
package com.jalsadex.umsremote.block.remote;

import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

/**
 * Holds no state, so one instance can serve any number of presenters. The request object is
 * fetched again on each call rather than stored in a field.
 */
public class RemoteModel implements Contract.Model {
    @Override
    public Observable<Response<IrRemote>> getIrRemote(String paramStr, String token) {
        return NetWorkManager.getRequest().getIrRemote(paramStr, token);
    }

    @Override
    public Observable<Response<List<IrRemoteCollection>>> getIrRemoteUsed(String paramStr, String token) {
        return NetWorkManager.getRequest().getIrRemoteUsed(paramStr, token);
    }

    @Override
    public Observable<Response<List<IrRemote>>> getTestRemote(String paramStr, String token) {
        return NetWorkManager.getRequest().getTestRemote(paramStr, token);
    }

    @Override
    public Observable<Response<IrRemote>> addRemote(String paramStr, String token) {
        return NetWorkManager.getRequest().addRemote(paramStr, token);
    }

    @Override
    public Observable<Response<String>> renameRemote(String paramStr, String token) {
        return NetWorkManager.getRequest().renameRemote(paramStr, token);
    }

    @Override
    public Observable<Response<String>> setRemoteUsed(String paramStr, String token) {
        return NetWorkManager.getRequest().setRemoteUsed(paramStr, token);
    }

    @Override
    public Observable<Response<String>> removeRemote(String paramStr, String token) {
        return NetWorkManager.getRequest().removeRemote(paramStr, token);
    }

    @Override
    public Observable<Response<IrRemote>> setShowExpandKeys(String paramStr, String token) {
        return NetWorkManager.getRequest().setShowExpandKeys(paramStr, token);
    }

    @Override
    public Observable<Response<String>> sendIrcode(String paramStr, String token) {
        return NetWorkManager.getRequest().sendIrcode(paramStr, token);
    }

    /**
     * Has the same IrRemote response type as getIrRemote but goes to its own request method, so
     * the two calls can change independently.
     */
    @Override
    public Observable<Response<IrRemote>> getACIrRemote(String paramStr, String token) {
        return NetWorkManager.getRequest().getACIrRemote(paramStr, token);
    }


}
