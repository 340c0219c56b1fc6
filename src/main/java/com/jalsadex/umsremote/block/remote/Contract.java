/*
 * Defines the three roles for the remote screen. A Presenter takes a parameter string and a token
 * for each operation. A Model turns the same two arguments into an Observable of a typed Response.
 * A View receives either a result or an error message. Presenter methods return nothing, so
 * results come back only through View.success or View.fail.
 */
package com.jalsadex.umsremote.block.remote;

import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteCollection;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

public class Contract {
    /**
     * Package-private, so only code in this package can depend on it; each method mirrors a Model
     * method with the same name and arguments.
     */
    interface Presenter {
        void getIrRemote(String paramStr, String token);
        void getIrRemoteUsed(String paramStr, String token);
        void getTestRemote(String paramStr, String token);
        void addRemote(String paramStr, String token);
        void renameRemote(String paramStr, String token);
        void setRemoteUsed(String paramStr, String token);
        void removeRemote(String paramStr, String token);
        void setShowExpandKeys(String paramStr, String token);
        void sendIrcode(String paramStr, String token);
        void getACIrRemote(String paramStr, String token);
    }

    interface Model {
        Observable<Response<IrRemote>> getIrRemote(String paramStr, String token);
        Observable<Response<List<IrRemoteCollection>>> getIrRemoteUsed(String paramStr, String token);
        Observable<Response<List<IrRemote>>> getTestRemote(String paramStr, String token);
        Observable<Response<IrRemote>> addRemote(String paramStr, String token);
        Observable<Response<String>> renameRemote(String paramStr, String token);
        Observable<Response<String>> setRemoteUsed(String paramStr, String token);
        Observable<Response<String>> removeRemote(String paramStr, String token);
        Observable<Response<IrRemote>> setShowExpandKeys(String paramStr, String token);
        Observable<Response<String>> sendIrcode(String paramStr, String token);
        Observable<Response<IrRemote>> getACIrRemote(String paramStr, String token);
    }

    public interface View {
        /**
         * Takes Object because every presenter operation reports through this one method, so the
         * receiver must check the runtime type of data itself.
         */
        void success(Object data);
        void fail(String message);
    }
}
