package com.jalsadex.umsremote.block.remote;

import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

/**
 * Groups the presenter, model and view roles for the remote screen. Presenter and Model are
 * package-private, so only classes in this package can implement or call them.
 */
public class Contract {
    interface Presenter {
        void getIrRemote(String username,String remote_id);
        void getIrRemoteUsed(String username,String hostkey);
        void getTestRemote(String username,String test_key);
        void addRemote(String username,String remote_id);
        void renameRemote(String username,String remote_id);
        void setRemoteUsed(String username,String remote_id);
        void removeRemote(String username,String remote_id);
        void setShowExpandKeys(String username,String remote_id);
        void sendIrcode(String username,String keycode);
        void getACIrRemote(String username,String funcharge);
    }

    interface Model {
        Observable<Response<IrRemote>> getIrRemote(String username,String remote_id);
        Observable<Response<List<IrRemoteCollection>>> getIrRemoteUsed(String username,String hostkey);
        Observable<Response<List<IrRemote>>> getTestRemote(String username,String test_key);
        Observable<Response<IrRemote>> addRemote(String username,String remote_id);
        Observable<Response<String>> renameRemote(String username,String remote_id);
        Observable<Response<String>> setRemoteUsed(String username,String remote_id);
        Observable<Response<String>> removeRemote(String username,String remote_id);
        Observable<Response<IrRemote>> setShowExpandKeys(String username,String remote_id);
        Observable<Response<String>> sendIrcode(String username,String keycode);
        Observable<Response<IrRemote>> getACIrRemote(String username,String funcharge);
    }

    /**
     * Public so screens outside this package can implement it. Every request reports through these
     * two callbacks, so success receives an untyped payload that the view must cast according to
     * what it asked for.
     */
    public interface View {
        void success(Object data);
        void fail(String message);
    }
}
