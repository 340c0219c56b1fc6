/*
 * Turns any Throwable from a network call into an ApiException with one of the codes declared
 * here, so later code can switch on a number instead of an exception type. Gson, org.json and
 * Android parse failures become PARSE_ERROR. Connect, unknown-host and timeout failures become
 * NETWORK_ERROR. Retrofit's HttpException becomes HTTP_ERROR, and anything else becomes UNKNOWN.
 */
package com.jalsadex.umsremote.network.Exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class CustomException {

    //未知错误
    public static final int UNKNOWN = 1000;

    //解析错误
    public static final int PARSE_ERROR = 1001;

    //网络错误
    public static final int NETWORK_ERROR = 1002;

    //请求错误
    public static final int HTTP_ERROR = 1003;

    //token验证失败，需要重新登录的错误
    public static final int TOKEN_ERROR = -1;

    public static ApiException handleException(Throwable e) {
        e.printStackTrace();
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof HttpException) {
            return new ApiException(HTTP_ERROR, e.getMessage());
        } else if (e instanceof ApiException) {
            // An existing ApiException is returned as is, so its code and message are kept rather
            // than being reset to UNKNOWN.
            return (ApiException) e;
        } else {
            return new ApiException(UNKNOWN, e.getMessage());
        }
    }
}
