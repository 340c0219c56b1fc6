/*
 * Guides the user onto the device's own Wi-Fi before the pairing flow continues. A click on
 * tvNetNext calls the callback only when the phone is on a network whose SSID contains
 * "Ums_Remote_" plus four word characters and the button already shows the "next" string. Any
 * other click opens the system Wi-Fi picker. When the picker returns, onActivityResult runs the
 * SSID check again and relabels the button, so the click after that is the one that can move on.
 * initView must run before any click, because it sets up mWifiUtils and the bound view.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseFragment;
import com.jalsadex.umsremote.utils.WifiUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @description wifi连接
 */
public class ConnectDeviceWifiFragment extends BaseFragment {

    /**
     * The same request code is passed to startActivityForResult and checked in onActivityResult,
     * so the two must stay equal.
     */
    private static final int CONNECT_WIFI_REQUEST_CODE = 0x101;

    /**
     * ButterKnife fills this in initView through the binding class and sets it to null again on
     * unbind.
     */
    TextView tvNetNext;

    /**
     * Must be set, by the constructor or setCallback, before the button can move on, because
     * onViewClick calls it without a null check.
     */
    private NextClickCallback callback;
    private WifiUtils mWifiUtils;
    private String ssid;
    private String password;
    Unbinder unbinder;

    public interface NextClickCallback {
        void operate();
    }

    public ConnectDeviceWifiFragment() {
    }

    /**
     * 传入回调函数
     */
    public ConnectDeviceWifiFragment(NextClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 存入wifi信息
     */
    public void setWifiInformation(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }

    public void setCallback(NextClickCallback callback) {
        this.callback = callback;
    }


    @Override
    public int bindLayout() {
        return R.layout.fragment_pair_tip;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        unbinder = ButterKnife.bind(this, v);
        mWifiUtils = WifiUtils.getInstance();
    }

    void onViewClick(View view) {
        // Both conditions must hold. Being on the device network is not enough until
        // onActivityResult has relabelled the button to "next", so the first click always goes
        // through the picker unless the layout already shows "next".
        if (isConnectRequiredWifi() && tvNetNext.getText().toString().equals(getString(R.string.next))) {
            callback.operate();
        } else {
            //跳转到系统连接wifi界面
            Intent wifiIntent = new Intent();
            wifiIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
            startActivityForResult(wifiIntent, CONNECT_WIFI_REQUEST_CODE);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 判斷是否连接了需求wifi
     */
    private boolean isConnectRequiredWifi() {
        if (mWifiUtils.isOpen() && mWifiUtils.isConnected()) {
            // find() is not anchored and \w matches letters, digits and underscore.
            // "Ums_Remote_A1b2" matches, and so does "xUms_Remote_12345", because only four word
            // characters need to follow the prefix.
            Pattern pattern = Pattern.compile("Ums_Remote_\\w{4}");
            Matcher matcher = pattern.matcher(mWifiUtils.getSSID());
            return matcher.find();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. The Wi-Fi state is read again whether the user picked a network
        // or backed out.
        if (requestCode == CONNECT_WIFI_REQUEST_CODE) {
            if (isConnectRequiredWifi()) {
                tvNetNext.setText(R.string.next);
            } else {
                tvNetNext.setText(R.string.set_wlan);
            }
        }
    }


}
