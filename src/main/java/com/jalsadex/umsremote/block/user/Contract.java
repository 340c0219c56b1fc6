package com.jalsadex.umsremote.block.user;

import com.jalsadex.umsremote.data.RoomRelData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.network.response.Response;

import io.reactivex.Observable;

/**
 * Groups the model, presenter and view roles for account requests and for the home page.
 */
public class Contract {

    interface Model {
        Observable<Response<User>> tokenVerify(String token);

        Observable<Response<User>> login(String data);

        Observable<Response<User>> register(String token, String data);

        Observable<Response<User>> modify(String token, String data);

        Observable<Response<RoomRelData>> rel(String token, String data);

        Observable<Response<String>> feedBack(String token, String data);
    }

   interface Presenter{

       void tokenVerify(String token);

       void login(String data);

       void register(String token, String data);

       void modify(String token, String data);

       void rel(String token, String data);

       void feedBack(String token, String data);

       /**
        * Has no Model counterpart. The presenter builds it by combining rel with the used-remote
        * request.
        */
       void getHomePageData(String token, String data);
   }
    public interface View {

        void success(Object data);

        void fail(String msg);
    }

}
