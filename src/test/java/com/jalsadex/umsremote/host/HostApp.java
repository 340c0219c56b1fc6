package com.jalsadex.umsremote.host;

import com.jalsadex.umsremote.UtilsApp;
import com.tencent.bugly.beta.Beta;

/**
 * The app as this host starts it. Robolectric's process has id 0, whose name the update-check library reads
 * as "0"; the library is told that this is the app's process, as the package name is on a phone.
 */
public class HostApp extends UtilsApp {

    @Override
    public void onCreate() {
        Beta.initProcessName = "0";
        super.onCreate();
    }
}
