/*
 * Runs the timer calls for a view. Each method passes the Model's Observable through
 * ResponseTransformer.handleResult and then the scheduler provider's applySchedulers, and
 * subscribes to it. The payload goes to view.success, and any error goes to view.fail after
 * ExceptionMessageManage turns it into text. Every subscription is added to one
 * CompositeDisposable, which dispose cancels together.
 */
package com.jalsadex.umsremote.block.timer;

import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.network.Exception.ExceptionMessageManage;
import com.jalsadex.umsremote.network.response.ResponseTransformer;
import com.jalsadex.umsremote.network.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class Presenter implements Contract.Presenter {

    private   Model model;

    private Contract.View view;

    /**
     * Holds every in-flight request; once disposed, it cancels at once anything later added to it,
     * so requests made after dispose never reach the view.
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
     * Cancels all tracked subscriptions, so results still pending are not delivered to the view.
     */
    public void dispose(){
        if(mDisposable!=null){
            mDisposable.dispose();
        }
    }

    @Override
    public void getTimerInfo(String paramStr, String token) {

        // handleResult comes before applySchedulers, and both take the payload type of the Model
        // call, here List<IrRemoteTimer>, which must match the Model's Response type.
        Disposable d = model.getTimerInfo(paramStr, token)
                .compose(ResponseTransformer.<List<IrRemoteTimer>>handleResult())
                .compose(schedulerProvider.<List<IrRemoteTimer>>applySchedulers())
                .subscribe(data -> view.success(data), throwable -> {
                    // Any error from the request or from handleResult ends here and is reported as
                    // one message string.
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);

    }

    @Override
    public void addOrModifyTimer(String paramStr, String token) {

        Disposable d = model.addOrModifyTimer(paramStr, token)
                .compose(ResponseTransformer.<TimerConfig>handleResult())
                .compose(schedulerProvider.<TimerConfig>applySchedulers())
                .subscribe(config -> view.success(config),throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);
    }
    @Override
    public void setTimerEnabled(String paramStr, String token) {

        Disposable d = model.setTimerEnabled(paramStr, token)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(schedulerProvider.<String>applySchedulers())
                .subscribe(result -> view.success(result),throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);
    }
    @Override
    public void removeTimer(String paramStr, String token) {

        Disposable d = model.removeTimer(paramStr, token)
                .compose(ResponseTransformer.<String>handleResult())
                .compose(schedulerProvider.<String>applySchedulers())
                .subscribe(result -> view.success(result),throwable -> {
                    String msg = ExceptionMessageManage.getApiExceptionMessage(throwable);
                    view.fail(msg);
                });
        mDisposable.add(d);
    }



}
