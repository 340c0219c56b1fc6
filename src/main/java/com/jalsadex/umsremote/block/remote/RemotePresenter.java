/*
 * Runs remote operations for a view. Each public method asks RemoteModel for an Observable, passes
 * it through ResponseTransformer.handleResult and then the provider's applySchedulers(), and
 * subscribes with two callbacks. A result goes to view.success as is; any error is turned into
 * text by ExceptionMessageManage and goes to view.fail. All methods share one CompositeDisposable,
 * which dispose() cancels together.
 */
package com.jalsadex.umsremote.block.remote;

import com.jalsadex.umsremote.network.Exception.ExceptionMessageManage;
import com.jalsadex.umsremote.network.response.ResponseTransformer;
import com.jalsadex.umsremote.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * All ten operations follow one pattern, so a change to error handling or scheduling has to be
 * repeated in each method.
 */
public class RemotePresenter implements Contract.Presenter {

    private RemoteModel remoteModel;
    private Contract.View view;
    /**
     * Injected so the scheduler choice stays outside the presenter; every chain gets its
     * schedulers from this provider.
     */
    private BaseSchedulerProvider schedulerProvider;
    /**
     * Created once and never replaced. Once disposed, a CompositeDisposable disposes anything
     * added to it later at once, so an operation called after dispose() is cancelled as soon as it
     * is added.
     */
    private CompositeDisposable mDisposable;

    public RemotePresenter(RemoteModel remoteModel, Contract.View view, BaseSchedulerProvider schedulerProvider) {
        this.remoteModel = remoteModel;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.mDisposable = new CompositeDisposable();
    }

    /**
     * Cancels every subscription still held so that no further success or fail reaches the view.
     * Call it when the view is torn down.
     */
    public void dispose(){
        mDisposable.dispose();
    }

    @Override
    public void getIrRemote(String paramStr, String token) {
        // A second call while one is still running starts an independent subscription; neither
        // cancels the other, and both report to the same view.
        Disposable disposable = remoteModel.getIrRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                  view.success(irRemote);
                }, throwable -> {
                    // Supplying an error callback keeps failures from reaching RxJava's global
                    // error handler, and the view only ever sees the message string.
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        // Without this add, dispose() could not stop this request's callbacks from reaching the
        // view.
        mDisposable.add(disposable);
    }

    @Override
    public void getIrRemoteUsed(String paramStr, String token) {
        Disposable disposable = remoteModel.getIrRemoteUsed(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemoteCollection -> {
                    view.success(irRemoteCollection);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void getTestRemote(String paramStr, String token) {
        Disposable disposable = remoteModel.getTestRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemoteCollections -> {
                    view.success(irRemoteCollections);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void addRemote(String paramStr, String token) {
        Disposable disposable = remoteModel.addRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                    view.success(irRemote);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void renameRemote(String paramStr, String token) {
        Disposable disposable = remoteModel.renameRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                    // The Model types the rename response as Response<String>, so success receives
                    // whatever handleResult derives from that, not an IrRemote.
                    view.success(irRemote);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void setRemoteUsed(String paramStr, String token) {
        Disposable disposable = remoteModel.setRemoteUsed(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(s -> {
                    // setRemoteUsed, removeRemote and sendIrcode report through the same success
                    // callback as the calls that return data, so the callback alone does not tell
                    // the view which operation finished.
                    view.success(s);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void removeRemote(String paramStr, String token) {
        Disposable disposable = remoteModel.removeRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(s -> {
                    view.success(s);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void setShowExpandKeys(String paramStr, String token) {
        Disposable disposable = remoteModel.setShowExpandKeys(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                    // Unlike setRemoteUsed, this call's Model response is typed as carrying an
                    // IrRemote rather than a String.
                    view.success(irRemote);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void sendIrcode(String paramStr, String token) {
        Disposable disposable = remoteModel.sendIrcode(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(s -> {
                    view.success(s);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void getACIrRemote(String paramStr, String token) {
        Disposable disposable = remoteModel.getACIrRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                    view.success(irRemote);
                }, throwable -> {
                    String apiExceptionMessage = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(apiExceptionMessage);
                });
        mDisposable.add(disposable);
    }
}
