/*
 * Passes each user call to the request object from NetWorkManager.getRequest() with its arguments
 * unchanged and returns that Observable. Subscribing, unwrapping the Response and thread handling
 * are all left to the presenter.
 */
package com.jalsadex.umsremote.block.user;

import com.jalsadex.umsremote.data.RoomRelData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.network.NetWorkManager;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Model implements Contract.Model {

    @Override
    public Observable<Response<User>> tokenVerify(String token) {
        // The Model's tokenVerify calls the request's tokenVerification, so the names differ
        // between the two layers.
        return NetWorkManager.getRequest().tokenVerification(token);
    }

    @Override
    public Observable<Response<User>> login(String paramStr){
        // Only the request string is sent, as login takes no token.
        return NetWorkManager.getRequest().login(paramStr);
    }

    @Override
    public Observable<Response<User>> register(String paramStr, String token) {
        return NetWorkManager.getRequest().register(paramStr, token);
    }

    @Override
    public Observable<Response<User>> modify(String paramStr, String token){
        return NetWorkManager.getRequest().modify(paramStr, token);
    }

    @Override
    public Observable<Response<RoomRelData>> rel(String paramStr, String token){
        return NetWorkManager.getRequest().rel(paramStr, token);
    }

    @Override
    public Observable<Response<String>> feedBack(String paramStr, String token) {
        // The request method is spelled feedback, in lower case, unlike the Model's feedBack.
        return NetWorkManager.getRequest().feedback(paramStr, token);
    }


}
