package com.jalsadex.umsremote;

import com.jalsadex.intrecommomlib.util.Utils;
import com.jalsadex.umsremote.base.BaseApplication;
import com.tencent.bugly.Bugly;

/**
 * The manifest's application. Starts the in-house library's utilities (toasts, top activity, app
 * version) and the update-check library that AboutActivity asks for a new version
 * (Beta.checkUpgrade).
 */
public class UtilsApp extends BaseApplication {

    private static final String BUGLY_APP_ID = "umsremote";

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Bugly.init(this, BUGLY_APP_ID, false);
    }

    public static UtilsApp getInstance() {
        return (UtilsApp) BaseApplication.getInstance();
    }
}
