package com.jalsadex.umsremote.network.response;

import com.jalsadex.umsremote.listener.IServiceBaseListener;
import com.jalsadex.umsremote.network.Exception.ApiException;
import com.jalsadex.umsremote.network.Exception.CustomException;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the server's envelope for the presenters.
 */
public class ResponseTransformer {

    /**
     * A transport or parse error becomes the ApiException that CustomException makes of it. An
     * answer with the OK code gives its resultData; any other code fails with an ApiException
     * holding the server's code and message.
     */
    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .onErrorResumeNext((Throwable throwable) -> Observable.<Response<T>>error(CustomException.handleException(throwable)))
                .flatMap(response -> {
                    if (response.getCode() == IServiceBaseListener.REQUEST.OK) {
                        return Observable.just(response.getResultData());
                    }
                    return Observable.<T>error(new ApiException(response.getCode(), response.getMessage()));
                });
    }
}
