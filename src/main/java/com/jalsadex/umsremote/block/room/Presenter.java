/*
 * Runs room operations for a view, and all four methods work the same way. Each calls the Model,
 * passes the Observable through ResponseTransformer.handleResult and the provider's schedulers,
 * then subscribes. Results go to view.success; errors become a message through
 * ExceptionMessageManage and go to view.fail. All subscriptions share one CompositeDisposable,
 * which dispose() cancels at once.
 */
package com.jalsadex.umsremote.block.room;

import com.jalsadex.umsremote.network.Exception.ExceptionMessageManage;
import com.jalsadex.umsremote.network.response.ResponseTransformer;
import com.jalsadex.umsremote.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Presenter implements Contract.Presenter {

    /**
     * Typed as the concrete Model class rather than Contract.Model, so the constructor accepts
     * only that class or a subclass.
     */
    private Model model;
    private Contract.View view;
    private BaseSchedulerProvider schedulerProvider;
    private CompositeDisposable mDisposable;

    public Presenter(Model model, Contract.View view, BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.mDisposable = new CompositeDisposable();
    }

    /**
     * Call once the view no longer wants callbacks. After this, the shared composite disposes any
     * later subscription as soon as it is added.
     */
    public void dispose(){
        mDisposable.dispose();
    }

    @Override
    public void addRoom(String paramStr, String token) {
        Disposable disposable = model.addRoom(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(roomData -> {
                    view.success(roomData);
                },throwable -> {
                    // The error callback catches any failure in the chain, so the view always gets
                    // a message string, never the throwable itself.
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void modifyRoomInfo(String paramStr, String token) {
        Disposable disposable = model.modifyRoomInfo(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(roomData -> {
                    view.success(roomData);
                },throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void deleteRoom(String paramStr, String token) {
        Disposable disposable = model.deleteRoom(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(roomData -> {
                    // Named roomData, but the Model types the delete response as Response<String>
                    // rather than RoomData.
                    view.success(roomData);
                },throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void roomAddDevice(String paramStr, String token) {
        Disposable disposable = model.roomAddDevice(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(roomData -> {
                    view.success(roomData);
                },throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        // Without this add, dispose() could not stop this request's callbacks from reaching the
        // view.
        mDisposable.add(disposable);
    }
}
