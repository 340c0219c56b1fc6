/*
 * Declares the user screen's roles. Model turns each account, room-link or feedback call into an
 * Observable of Response, Presenter starts those calls, and View gets a payload object or an error
 * message.
 */
package com.jalsadex.umsremote.block.user;

import com.jalsadex.umsremote.data.RoomRelData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

public class Contract {

    interface Model {
        Observable<Response<User>> tokenVerify(String token);

        /**
         * login is the only call here sent without a token.
         */
        Observable<Response<User>> login(String paramStr);

        Observable<Response<User>> register(String paramStr, String token);

        Observable<Response<User>> modify(String paramStr, String token);

        Observable<Response<RoomRelData>> rel(String paramStr, String token);

        Observable<Response<String>> feedBack(String paramStr, String token);
    }

   interface Presenter{

       void tokenVerify(String token);

       void login(String paramStr);

       void register(String paramStr, String token);

       void modify(String paramStr, String token);

       void rel(String paramStr, String token);

       void feedBack(String paramStr, String token);

       /**
        * getHomePageData has no Model counterpart; the presenter builds it from rel and a
        * remote-usage call.
        */
       void getHomePageData(String paramStr, String token);
   }
    public interface View {

        void success(Object data);

        void fail(String msg);
    }

}
