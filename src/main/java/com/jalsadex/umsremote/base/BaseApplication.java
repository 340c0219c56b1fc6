package com.jalsadex.umsremote.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the running Application so that code without a Context of its own (GreenDaoManage,
 * string lookups in helpers and adapters) can reach one.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }
}
