/*
 * Declares the timer screen's three roles. Model returns server calls as Observables of Response,
 * Presenter starts those calls from a request string and a token, and View receives either a
 * payload or an error message.
 */
package com.jalsadex.umsremote.block.timer;

import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

public class Contract {

    interface Model {
        Observable<Response<List<IrRemoteTimer>>> getTimerInfo(String paramStr, String token);

        Observable<Response<TimerConfig>> addOrModifyTimer(String paramStr, String token);

        Observable<Response<String>> setTimerEnabled(String paramStr, String token);

        Observable<Response<String>> removeTimer(String paramStr, String token);

    }

   interface Presenter{

       void getTimerInfo(String paramStr, String token);

       void addOrModifyTimer(String paramStr, String token);

       void setTimerEnabled(String paramStr, String token);

       void removeTimer(String paramStr, String token);

   }

    /**
     * Every result arrives through success as an Object, so an implementation tells results apart
     * by their runtime type.
     */
    public interface View {

        void success(Object data);

        void fail(String msg);
    }

}
