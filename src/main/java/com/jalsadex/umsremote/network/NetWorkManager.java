package com.jalsadex.umsremote.network;

import com.jalsadex.umsremote.network.request.Request;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service of {@link Request}. The base URL is Request.HOST unless the system
 * property umsremote.host names another (ending in '/'), so that runs and tests can point the app
 * at a server on this machine.
 */
public class NetWorkManager {

    public static final String HOST_PROPERTY = "umsremote.host";

    private static OkHttpClient client;

    private static String host;

    private static Request request;

    /**
     * The service is built once per base URL and then shared.
     */
    public static synchronized Request getRequest() {
        String baseUrl = System.getProperty(HOST_PROPERTY, Request.HOST);
        if (request == null || !baseUrl.equals(host)) {
            if (client == null) {
                client = new OkHttpClient.Builder().build();
            }
            request = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Request.class);
            host = baseUrl;
        }
        return request;
    }
}
