/*
 * Collects the Wi-Fi name and password that the device should join. initView shows the phone's
 * current SSID when Wi-Fi is on and connected. The "change" link opens the system picker, and
 * onActivityResult then refreshes the name or clears it. The binding's text watchers call
 * textChangeEvent, which enables the next button only while the name is not empty. On next, a
 * Bundle with the keys "ssid" and "password" is posted on the default EventBus, and then the same
 * pair goes to the callback, which must be set by then.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.utils.WifiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description wifi配网
 */
@BindEventBus
public class NetworkSetFragment extends BaseFragment {

    TextView tvFragmentStepWifi;
    TextView tvFragmentStepChangeWifi;
    EditText edtFragmentWifiPwd;
    ImageView imgFragmentStepPwdDelete;
    ImageView imgFragmentStepPwdVisible;
    TextView tvNetNext;

    Unbinder unbinder;

    private static final int CONNECT_WIFI_REQUEST_CODE = 0x101;
    private NextClickCallback callback;
    /**
     * Starts as true, so the first tap on the eye icon shows the password and the next tap hides
     * it again.
     */
    private boolean isHidePwd = true;
    private WifiUtils mWifiUtils;

    public interface NextClickCallback {
        void operate(String ssid, String password);
    }

    public NetworkSetFragment() {
    }

    /**
     * 传入回调函数
     */
    public NetworkSetFragment(NextClickCallback callback) {
        this.callback = callback;
    }

    public void setCallback(NextClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_net_set;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        unbinder = ButterKnife.bind(this, v);
        mWifiUtils = WifiUtils.getInstance();
        // The SSID is written only when WifiUtils reports Wi-Fi as both on and connected.
        // Otherwise the label keeps whatever the layout gives it.
        if (mWifiUtils.isOpen() && mWifiUtils.isConnected()) {
            tvFragmentStepWifi.setText(mWifiUtils.getSSID());
        }
        // The popup lists only the name already shown, as one item with no click handler, so
        // choosing it changes nothing.
        tvFragmentStepWifi.setOnClickListener(view -> {
            // The ContextThemeWrapper applies MyPopupStyle to the popup, and mActivity comes from
            // BaseFragment.
            ContextThemeWrapper ctw = new ContextThemeWrapper(mActivity, R.style.MyPopupStyle);
            PopupMenu popupMenu = new PopupMenu(ctw, view);
            popupMenu.getMenu().add(tvFragmentStepWifi.getText().toString());
            popupMenu.show();
        });
    }

    /**
     * Both watchers call this, but only the name's length decides the result. A name "Home" with
     * an empty password enables next, and an empty name disables it whatever the password holds.
     */
    void textChangeEvent() {
        if (tvFragmentStepWifi.length() > 0) {
            tvNetNext.setEnabled(true);
        } else {
            tvNetNext.setEnabled(false);
        }
    }

    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fragment_step_change_wifi:
                //跳转到系统连接wifi界面
                Intent wifiIntent = new Intent();
                wifiIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                startActivityForResult(wifiIntent, CONNECT_WIFI_REQUEST_CODE);
                break;
            case R.id.tv_net_next:
                // Values are read from the views at click time, not cached, so edits made after
                // the picker returns are included.
                String ssid = tvFragmentStepWifi.getText().toString();
                String pwd = edtFragmentWifiPwd.getText().toString();
                // The enabled state is only a UI cue. This check stops an empty name from being
                // posted or passed on.
                if (TextUtils.isEmpty(ssid)) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("ssid", ssid);
                bundle.putString("password", pwd);
                // The event is posted before the callback runs, and it uses the same keys the
                // Bundle above was built with.
                EventBus.getDefault().post(bundle);
                callback.operate(ssid, pwd);
                break;
            case R.id.img_fragment_step_pwd_visible:
                if (isHidePwd) {
                    imgFragmentStepPwdVisible.setImageResource(R.drawable.ico_visible);
                    edtFragmentWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method moves the cursor, so it is put back at
                    // the end of the text in both branches.
                    edtFragmentWifiPwd.setSelection(edtFragmentWifiPwd.getText().length());
                    isHidePwd = false;
                } else {
                    imgFragmentStepPwdVisible.setImageResource(R.drawable.ico_invisible);
                    edtFragmentWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtFragmentWifiPwd.setSelection(edtFragmentWifiPwd.getText().length());
                    isHidePwd = true;
                }
                break;
            case R.id.img_fragment_step_pwd_delete:
                // Clearing the text fires the password watcher, which runs textChangeEvent again.
                edtFragmentWifiPwd.setText("");
                break;
            default:
                break;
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
     * A main-thread subscriber for Bundle events, such as the one posted on next. It currently
     * takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWifiInfoJson(Bundle bundle) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. Setting the name to an empty string fires the watcher, which
        // disables next until a network is connected again.
        if (requestCode == CONNECT_WIFI_REQUEST_CODE) {
            if (mWifiUtils.isOpen() && mWifiUtils.isConnected()) {
                tvFragmentStepWifi.setText(mWifiUtils.getSSID());
            } else {
                tvFragmentStepWifi.setText("");
            }
        }
    }
}
