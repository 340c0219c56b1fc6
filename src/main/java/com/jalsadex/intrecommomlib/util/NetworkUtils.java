/*
 * Reports whether the device's active network is a connected Wi-Fi link, reading the system
 * ConnectivityManager through the Application held by Utils.
 */
package com.jalsadex.intrecommomlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when the active network is Wi-Fi and connected.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A missing active network counts as not connected, as does a missing connectivity service
        // above.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected();
    }
}
