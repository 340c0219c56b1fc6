package com.jalsadex.umsremote.block.timer;

import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

import java.util.List;

/**
 * Groups the model, presenter and view roles of the timer screen. The model returns wrapped
 * Response streams, and the presenter unwraps them and reports to the view.
 */
public class Contract {

    interface Model {
        Observable<Response<List<IrRemoteTimer>>> getTimerInfo(String periodId, String token);

        Observable<Response<TimerConfig>> addOrModifyTimer(String token, String data);

        Observable<Response<String>> setTimerEnabled(String token,String data);

        Observable<Response<String>> removeTimer(String token,String data);

    }

   interface Presenter{

       void getTimerInfo(String periodId, String token);

       void addOrModifyTimer(String token, String data);

       void setTimerEnabled(String token,String data);

       void removeTimer(String token,String data);

   }

    public interface View {

        void success(Object data);

        void fail(String msg);
    }

}
