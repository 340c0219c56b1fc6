/*
 * Runs each device request for the view: it takes the model's Observable, applies
 * ResponseTransformer.handleResult and then the injected schedulers, and subscribes so a result
 * goes to view.success and any error becomes a message for view.fail. Every subscription is
 * collected in one CompositeDisposable, which dispose() cancels together. Calls are independent:
 * starting one does not cancel an earlier one, so replies reach the view in the order they finish.
 */
package com.jalsadex.umsremote.block.device;

import com.jalsadex.umsremote.network.Exception.ExceptionMessageManage;
import com.jalsadex.umsremote.network.response.ResponseTransformer;
import com.jalsadex.umsremote.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Presenter implements Contract.Presenter {

    private Model model;
    private Contract.View view;
    /**
     * Holds every subscription this presenter starts until dispose() is called.
     */
    private CompositeDisposable mDisposable;
    private BaseSchedulerProvider schedulerProvider;

    public Presenter(Model model, Contract.View view, BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.mDisposable = new CompositeDisposable();
    }

    /**
     * Cancels every pending request so no further success or fail reaches the view; RxJava
     * disposes any subscription added to a disposed CompositeDisposable at once, so later calls
     * are cancelled as soon as they are added.
     */
    public void dispose() {
        mDisposable.dispose();
    }

    @Override
    public void bindDevice(String paramStr, String token) {
        // handleResult is applied to the raw Response before the schedulers; whatever item it
        // emits reaches the view typed only as Object.
        Disposable disposable = model.bindDevice(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(deviceDataResponse -> {
                    view.success(deviceDataResponse);
                }, throwable -> {
                    // Any error in the chain, from the request or from handleResult, lands here
                    // and becomes a hint string; supplying this consumer also keeps RxJava from
                    // treating the error as unhandled.
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        // Registering the subscription lets dispose() cancel it if it is called before the reply
        // arrives.
        mDisposable.add(disposable);
    }

    @Override
    public void getDeviceInfo(String paramStr, String token) {
        Disposable disposable = model.getDeviceInfo(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(deviceDataResponse -> {
                    view.success(deviceDataResponse);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void renameDevice(String paramStr, String token) {
        Disposable disposable = model.renameDevice(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(s -> {
                    view.success(s);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void modifyDeviceRelRoom(String paramStr, String token) {
        Disposable disposable = model.modifyDeviceRelRoom(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(s -> {
                    view.success(s);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void unbindDevice(String paramStr, String token) {
        // Like the other calls, this one reports through the same two view callbacks, so the view
        // cannot tell from the callback alone which request it belongs to.
        Disposable disposable = model.unbindDevice(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(s -> {
                    view.success(s);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        mDisposable.add(disposable);
    }
}
