package com.jalsadex.umsremote.block.learn;

import com.jalsadex.umsremote.data.IrLearn;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Contract {

    /**
     * As in the device block, one success/fail pair is shared by all learning requests. A view
     * issuing several at once cannot tell which request a callback answers.
     */
    public interface View {
        void success(Object obj);

        void fail(String message);
    }

    /**
     * Every call takes the channel id first and the device id second. IR result types come back
     * for entering learning and the remote operations, and a String for the rest.
     */
    interface Model {

        Observable<Response<IrLearn>> enterLearningMode(String channelId, String deviceId);

        Observable<Response<String>> stopLearning(String channelId, String deviceId);

        Observable<Response<IrLearn>> deviceLearnedInfo(String channelId, String deviceId);

        Observable<Response<String>> controlLearnedDevice(String channelId, String deviceId);

        Observable<Response<IrRemote>> addLearningRemote(String channelId, String deviceId);

        Observable<Response<IrRemote>> relearnRemote(String channelId, String deviceId);

        Observable<Response<IrRemote>> removeLearnRemote(String channelId, String deviceId);
    }

    interface Presenter {

        void enterLearningMode(String channelId, String deviceId);

        void stopLearning(String channelId, String deviceId);

        void deviceLearnedInfo(String channelId, String deviceId);

        void controlLearnedDevice(String channelId, String deviceId);

        void addLearningRemote(String channelId, String deviceId);

        void relearnRemote(String channelId, String deviceId);

        void removeLearnRemote(String channelId, String deviceId);
    }
}
