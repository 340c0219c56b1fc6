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

    public static synchronized WifiUtils getInstance() {
        if (sInstance == null) {
            sInstance = new WifiUtils();
        }
        return sInstance;
    }

    // looked up on each call, from the application of the moment
    private static WifiManager wifi() {
        return (WifiManager) UtilsApp.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) UtilsApp.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Whether Wi-Fi is switched on.
     */
    public boolean isOpen() {
        WifiManager mWifiManager = wifi();
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    /**
     * Whether the phone is connected to a Wi-Fi network.
     */
    public boolean isConnected() {
        ConnectivityManager mConnectivityManager = connectivity();
        if (mConnectivityManager == null) return false;
        NetworkInfo info = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }

    /**
     * Whether the current Wi-Fi connection uses the 5 GHz band (4900-5900 MHz).
     */
    public boolean is5GHzWifi() {
        WifiManager mWifiManager = wifi();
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
        WifiManager mWifiManager = wifi();
        WifiInfo info = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        if (info == null || info.getSSID() == null) return "";
        String ssid = info.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
