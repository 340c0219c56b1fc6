/*
 * Single shared set of RxJava schedulers behind BaseSchedulerProvider, so callers get their
 * threads through that interface.
 */
package com.jalsadex.umsremote.network.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs requests on the io scheduler and hands their results to Android's main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    /**
     * Created eagerly; the private constructor leaves getInstance as the only source.
     */
    private static final SchedulerProvider INSTANCE = new SchedulerProvider();

    private SchedulerProvider() {
    }

    public static SchedulerProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn moves the upstream work to io, and observeOn delivers results to the main
        // thread; apply it with compose before subscribe.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
