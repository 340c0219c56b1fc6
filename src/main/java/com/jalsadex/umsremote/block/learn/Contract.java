/*
 * Declares the infrared learning screen's roles: the Model returns each server call as an
 * Observable of Response, the Presenter mirrors the same seven calls without a return value, and
 * the View gets each outcome through success or fail.
 */
package com.jalsadex.umsremote.block.learn;

import com.jalsadex.umsremote.data.IrLearn;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Contract {

    public interface View {
        /**
         * One callback serves all seven calls, so results of different kinds arrive through the
         * same Object parameter, and the view cannot tell from the parameter type alone which
         * request finished.
         */
        void success(Object obj);

        void fail(String message);
    }

    /**
     * Every call takes the JSON parameters first and the token second. IR result types come back
     * for entering learning and the remote operations, and a String for the rest.
     */
    interface Model {

        Observable<Response<IrLearn>> enterLearningMode(String paramStr, String token);

        Observable<Response<String>> stopLearning(String paramStr, String token);

        Observable<Response<IrLearn>> deviceLearnedInfo(String paramStr, String token);

        Observable<Response<String>> controlLearnedDevice(String paramStr, String token);

        Observable<Response<IrRemote>> addLearningRemote(String paramStr, String token);

        Observable<Response<IrRemote>> relearnRemote(String paramStr, String token);

        Observable<Response<IrRemote>> removeLearnRemote(String paramStr, String token);
    }

    interface Presenter {

        /**
         * Each method starts a request and returns at once; the outcome reaches the view later
         * through success or fail.
         */
        void enterLearningMode(String paramStr, String token);

        void stopLearning(String paramStr, String token);

        void deviceLearnedInfo(String paramStr, String token);

        void controlLearnedDevice(String paramStr, String token);

        void addLearningRemote(String paramStr, String token);

        void relearnRemote(String paramStr, String token);

        void removeLearnRemote(String paramStr, String token);
    }
}
