package com.jalsadex.umsremote.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.jalsadex.umsremote.UtilsApp;

/**
 * State of the phone's Wi-Fi, read from the system's WifiManager and ConnectivityManager.
 */
public class WifiUtils {

    private static WifiUtils sInstance;

    private final WifiManager mWifiManager;
    private final ConnectivityManager mConnectivityManager;

    private WifiUtils(Context context) {
        Context app = context.getApplicationContext();
        mWifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static synchronized WifiUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WifiUtils(UtilsApp.getInstance());
        }
        return sInstance;
    }

    /**
     * Whether Wi-Fi is switched on.
     */
    public boolean isOpen() {
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * Whether the phone is connected to a Wi-Fi network.
     */
    public boolean isConnected() {
        if (mConnectivityManager == null) return false;
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * Whether the current Wi-Fi connection uses the 5 GHz band (4900-5900 MHz).
     */
    public boolean is5GHzWifi() {
        WifiInfo info = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        if (info == null) return false;
        int frequency = info.getFrequency();
        return frequency >= 4900 && frequency <= 5900;
    }

    /**
     * SSID of the current Wi-Fi network without the quotes the system puts around it; "" when
     * there is no connection info.
     */
    public String getSSID() {
        WifiInfo info = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) return "";
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
