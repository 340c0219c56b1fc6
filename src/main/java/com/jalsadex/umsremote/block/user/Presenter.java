/*
 * Runs the user screen's calls. Each method subscribes to a Model Observable passed through
 * handleResult and applySchedulers, sends the payload to view.success and the error message to
 * view.fail, and keeps the subscription in one CompositeDisposable that dispose cancels.
 * getHomePageData differs: it zips the rel call with RemoteModel's getIrRemoteUsed, recasting both
 * responses as HomePageData so that one combined response goes through the same pipeline.
 */
package com.jalsadex.umsremote.block.user;

import android.text.TextUtils;

import com.jalsadex.umsremote.block.remote.RemoteModel;
import com.jalsadex.umsremote.data.HomePageData;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.RoomRelData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.listener.IServiceBaseListener;
import com.jalsadex.umsremote.network.Exception.ExceptionMessageManage;
import com.jalsadex.umsremote.network.response.Response;
import com.jalsadex.umsremote.network.response.ResponseTransformer;
import com.jalsadex.umsremote.network.schedulers.BaseSchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class Presenter implements Contract.Presenter {

    private   Model model;

    private Contract.View view;

    /**
     * Gathers all subscriptions; once disposed, any later request is cancelled as soon as it is
     * added.
     */
    private CompositeDisposable mDisposable;

    private  BaseSchedulerProvider schedulerProvider;

    public Presenter(Model model, Contract.View view, BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider=schedulerProvider;
        mDisposable = new CompositeDisposable();

    }


    /**
     * Cancels every tracked request, so no later result or error reaches the view.
     */
    public void dispose(){
        mDisposable.dispose();
    }


    @Override
    public void tokenVerify(String token) {
        // Sends only the token; the user payload arrives through success in the same way as
        // login's.
        Disposable d = model.tokenVerify(token)
                .compose(ResponseTransformer.<User>handleResult())
                .compose(schedulerProvider.<User>applySchedulers())
                .subscribe(user -> view.success(user),throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);
    }

    @Override
    public void login(String paramStr) {

        Disposable d = model.login(paramStr)
                .compose(ResponseTransformer.<User>handleResult())
                .compose(schedulerProvider.<User>applySchedulers())
                .subscribe(user -> view.success(user),throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);
    }

    @Override
    public void register(String paramStr, String token) {

        Disposable d = model.register(paramStr, token)
                .compose(ResponseTransformer.<User>handleResult())
                .compose(schedulerProvider.<User>applySchedulers())
                .subscribe(user -> view.success(user),throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);
    }

    @Override
    public void modify(String paramStr, String token) {

        Disposable d = model.modify(paramStr, token)
                .compose(ResponseTransformer.<User>handleResult())
                .compose(schedulerProvider.<User>applySchedulers())
                .subscribe(user -> view.success(user), throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);
    }

    @Override
    public void rel(String paramStr, String token) {

        Disposable d = model.rel(paramStr, token)
                .compose(ResponseTransformer.<RoomRelData>handleResult())
                .compose(schedulerProvider.<RoomRelData>applySchedulers())
                .subscribe(data1 -> view.success(data1), throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);

    }

    @Override
    public void feedBack(String paramStr, String token) {

        Disposable d = model.feedBack(paramStr, token)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(schedulerProvider.<String>applySchedulers())
                .subscribe(result -> view.success(result), throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    // Only feedBack and getHomePageData filter like this: when the message is null
                    // or empty, the view hears nothing, neither success nor fail.
                    if (!TextUtils.isEmpty(msg)) {
                        view.fail(msg);
                    }

                });
        mDisposable.add(d);
    }

    @Override
    public void getHomePageData(String paramStr, String token) {

        // This is the room half: rel's response is recast so both zipped sources have the type
        // Response<HomePageData>, which zip needs in order to return either one.
        Observable<Response<HomePageData>> roomObservable = model.rel(paramStr, token).map(roomRelDataResponse -> {

            // This reads the payload before handleResult runs. A response with no result data (a
            // failed request) gives no rooms, and its code reaches handleResult through the zip.
            List<RoomData> roomDataList = roomRelDataResponse.getResultData() == null ? null : roomRelDataResponse.getResultData().getRooms();

            HomePageData homePageData = new  HomePageData();

            homePageData.setRooms(roomDataList);

            // The clone receives the HomePageData payload; its remaining fields are what the zip
            // later checks against OK.
            Response result = roomRelDataResponse.clone();

            result.setResultData(homePageData);

            return  result;

        });

        // A new RemoteModel is built on every call rather than held in a field like model.
        RemoteModel remoteModel=new RemoteModel();

        // This is the collection half: the payload of getIrRemoteUsed becomes the collections of a
        // fresh HomePageData, which are null if the response carried no data.
        Observable<Response<HomePageData>> collectionObservable = remoteModel.getIrRemoteUsed(paramStr, token).map(responseListResponse -> {

            List irRemoteUsedList = responseListResponse.getResultData();

            HomePageData homePageData = new HomePageData();

            homePageData.setCollections(irRemoteUsedList);

            Response result = responseListResponse.clone();

            result.setResultData(homePageData);

            return  result;

        });


        // Merge the rooms into the collection response so one HomePageData carries both
        Disposable d = Observable.zip(collectionObservable, roomObservable, (collectionResponse, roomResponse) -> {
            // roomData and collectionData are not null here, since both maps set a new
            // HomePageData as the payload.
            HomePageData roomData = roomResponse.getResultData();
            // For example, with rooms at code OK and collections at another code, the collection
            // response, now holding the rooms, is returned with its own code.
            HomePageData collectionData = collectionResponse.getResultData();
            // Rooms are copied into the collection payload, so the collection response holds both
            // parts while the room payload holds only rooms.
            collectionData.setRooms(roomData.getRooms());
            // The collection response is returned, so its wrapper fields are what handleResult
            // receives, unless the room request failed: then the room response's code and message.
            return roomResponse.getCode() != IServiceBaseListener.REQUEST.OK ? roomResponse : collectionResponse;
        }).compose(ResponseTransformer.<HomePageData>handleResult())
                .compose(schedulerProvider.<HomePageData>applySchedulers())
                .subscribe(data1 -> view.success(data1), throwable -> {
                    // An error from either request or from handleResult arrives here, and zip then
                    // drops the other source's result.
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    if (!TextUtils.isEmpty(msg)) {
                        view.fail(msg);
                    }

                });
        // The single zipped subscription covers both requests, so dispose cancels both together.
        mDisposable.add(d);


    }
}
