package com.jalsadex.umsremote.block.remote;

import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

/**
 * Thin pass-through to the network layer. Each method forwards its arguments unchanged and adds no
 * caching, validation or threading; the presenter applies threading.
 */
public class RemoteModel implements Contract.Model {
    @Override
    public Observable<Response<IrRemote>> getIrRemote(String username, String remote_id) {
        // The request object is fetched from NetWorkManager on every call instead of being held in
        // a field, so this class keeps no state and one instance can serve any number of
        // presenters.
        return NetWorkManager.getRequest().getIrRemote(username,remote_id);
    }

    @Override
    public Observable<Response<List<IrRemoteCollection>>> getIrRemoteUsed(String username, String hostkey) {
        return NetWorkManager.getRequest().getIrRemoteUsed(username,hostkey);
    }

    @Override
    public Observable<Response<List<IrRemote>>> getTestRemote(String username, String test_key) {
        return NetWorkManager.getRequest().getTestRemote(username,test_key);
    }

    @Override
    public Observable<Response<IrRemote>> addRemote(String username, String remote_id) {
        return NetWorkManager.getRequest().addRemote(username,remote_id);
    }

    @Override
    public Observable<Response<String>> renameRemote(String username, String remote_id) {
        return NetWorkManager.getRequest().renameRemote(username,remote_id);
    }

    @Override
    public Observable<Response<String>> setRemoteUsed(String username, String remote_id) {
        return NetWorkManager.getRequest().setRemoteUsed(username,remote_id);
    }

    @Override
    public Observable<Response<String>> removeRemote(String username, String remote_id) {
        return NetWorkManager.getRequest().removeRemote(username,remote_id);
    }

    @Override
    public Observable<Response<IrRemote>> setShowExpandKeys(String username, String remote_id) {
        return NetWorkManager.getRequest().setShowExpandKeys(username,remote_id);
    }

    @Override
    public Observable<Response<String>> sendIrcode(String username, String keycode) {
        return NetWorkManager.getRequest().sendIrcode(username,keycode);
    }

    @Override
    public Observable<Response<IrRemote>> getACIrRemote(String username, String funcharge) {
        return NetWorkManager.getRequest().getACIrRemote(username,funcharge);
    }


}
