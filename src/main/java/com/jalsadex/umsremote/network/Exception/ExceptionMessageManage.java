/*
 * Turns an error into user-facing text from the app's string resources, which are read through the
 * BaseApplication instance. It switches on the same codes CustomException declares, so each of
 * those five codes shows a fixed localized string. A Throwable that is not an ApiException always
 * gets the unknown-error text.
 */
package com.jalsadex.umsremote.network.Exception;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseApplication;

public class ExceptionMessageManage {


    public static String getApiExceptionMessage(Throwable e) {
        e.printStackTrace();
        if (e instanceof ApiException) {
            ApiException apiException = (ApiException) e;
            // The switch runs on the code alone, so the exception's own message is ignored for
            // every listed code.
            switch (apiException.getCode()) {
                case CustomException.TOKEN_ERROR:
                    return BaseApplication.getInstance().getString(R.string.token_error);
                case CustomException.UNKNOWN:
                    return BaseApplication.getInstance().getString(R.string.unknown_error);
                case CustomException.PARSE_ERROR:
                    return BaseApplication.getInstance().getString(R.string.parsing_error);
                case CustomException.NETWORK_ERROR:
                    return BaseApplication.getInstance().getString(R.string.network_error);
                case CustomException.HTTP_ERROR:
                    return BaseApplication.getInstance().getString(R.string.protocol_error);
                default:
                    // Codes outside the five constants, for example 0 or 2000, fall through to the
                    // exception's own display message.
                    return apiException.getDisplayMessage();
            }
        } else {
            return BaseApplication.getInstance().getString(R.string.unknown_error);
        }
    }
}
