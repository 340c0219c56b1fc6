/*
 * Drives each infrared learning request for the view: it takes the model's Observable, applies
 * ResponseTransformer.handleResult and then the injected schedulers, and subscribes so a result
 * reaches view.success and any error becomes a hint for view.fail. All seven methods share one
 * CompositeDisposable, so dispose() cancels whatever is still pending in one step. Calls neither
 * wait for nor cancel each other, so a stop or control request can run alongside an earlier
 * learning request.
 */
package com.jalsadex.umsremote.block.learn;

import com.jalsadex.umsremote.network.Exception.ExceptionMessageManage;
import com.jalsadex.umsremote.network.response.ResponseTransformer;
import com.jalsadex.umsremote.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Presenter implements Contract.Presenter {

    private Model model;
    private Contract.View view;
    /**
     * Created once in the constructor and shared by every call; after dispose() it stays disposed,
     * so later subscriptions are cancelled as soon as they are added.
     */
    private CompositeDisposable mDisposable;
    private BaseSchedulerProvider schedulerProvider;

    /**
     * Takes the concrete Model rather than the Contract interface, and builds its own
     * CompositeDisposable.
     */
    public Presenter(Model model, Contract.View view, BaseSchedulerProvider schedulerProvider) {
        this.model = model;
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.mDisposable = new CompositeDisposable();
    }

    public void dispose() {
        // dispose() may be called more than once; disposing an already disposed
        // CompositeDisposable has no further effect.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void enterLearningMode(String paramStr, String token) {
        // handleResult is applied to the raw Response before the schedulers; the item it emits
        // reaches the view as a plain Object.
        Disposable disposable = model.enterLearningMode(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irLearn -> {
                    view.success(irLearn);
                }, throwable -> {
                    // Every error in the chain, from the request or from handleResult, is mapped
                    // to a hint string; without this consumer RxJava would report the error as
                    // unhandled.
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        // dispose() cancels only subscriptions added to mDisposable, so each method registers its
        // own.
        mDisposable.add(disposable);
    }

    @Override
    public void stopLearning(String paramStr, String token) {
        Disposable disposable = model.stopLearning(paramStr, token)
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
    public void deviceLearnedInfo(String paramStr, String token) {
        Disposable disposable = model.deviceLearnedInfo(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irLearn -> {
                    view.success(irLearn);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void controlLearnedDevice(String paramStr, String token) {
        // Uses the same two view callbacks as every other call, so to the view a success from this
        // control request looks the same as any other String result.
        Disposable disposable = model.controlLearnedDevice(paramStr, token)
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
    public void addLearningRemote(String paramStr, String token) {
        Disposable disposable = model.addLearningRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                    view.success(irRemote);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void relearnRemote(String paramStr, String token) {
        // Relearning a remote reports its result through the same success callback as adding one.
        Disposable disposable = model.relearnRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                    view.success(irRemote);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        mDisposable.add(disposable);
    }

    @Override
    public void removeLearnRemote(String paramStr, String token) {
        Disposable disposable = model.removeLearnRemote(paramStr, token)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(irRemote -> {
                    view.success(irRemote);
                }, throwable -> {
                    String hint = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(hint);
                });
        // Each removal adds a new subscription; repeated calls are neither merged nor
        // deduplicated.
        mDisposable.add(disposable);
    }
}
