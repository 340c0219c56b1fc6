/*
 * Runs a four-step device setup inside one container: a power check, entering Wi-Fi credentials,
 * connecting to the device's Wi-Fi, then waiting for the device to register. All four step
 * fragments are added in one transaction in initView, with only the first left visible. Each
 * step's completion callback hides the current fragment and shows the next, and the toolbar back
 * button walks the steps in reverse. The isOnlyConfigNet extra is passed on to the last step.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.ui.fragment.device.ConnectDeviceWifiFragment;
import com.jalsadex.umsremote.ui.fragment.device.NetworkSetFragment;
import com.jalsadex.umsremote.ui.fragment.device.PowerCheckFragment;
import com.jalsadex.umsremote.ui.fragment.device.WaitingDeviceRegisterFragment;
import com.jalsadex.umsremote.utils.WifiUtils;

public class IRDeviceAddActivity extends BaseActivity {

    /**
     * A fresh transaction is begun for every step change, because a committed FragmentTransaction
     * cannot be committed again.
     */
    FragmentTransaction transaction;
    FragmentManager     fragmentManager;

    private PowerCheckFragment          step_1_fragment;
    NetworkSetFragment                  step_2_fragment;
    ConnectDeviceWifiFragment           step_3_fragment;
    private WaitingDeviceRegisterFragment step_4_fragment;
    /**
     * Defaults to false. It stays false when the extra is absent.
     */
    private boolean                       isOnlyConfigNet = false;

    @Override
    public void initData(Bundle bundle) {
        // getBoolean returns false for a missing key. The catch keeps the default if the bundle
        // itself is null.
        try {
            isOnlyConfigNet = bundle.getBoolean("isOnlyConfigNet");
        } catch (Exception e) {
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        // Without a Wi-Fi connection, a tip dialog is shown whose confirm closes the screen. The
        // steps below are still set up.
        if (!WifiUtils.getInstance().isConnected()) {
            DialogHelper.showTipDialog(getSupportFragmentManager(), getString(R.string.dialog_title_tip), getString(R.string.device_need_wifi),
                    false, new BaseDialogFragment.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            IRDeviceAddActivity.this.finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();

        // Each step's callback advances only once the next fragment is added to the manager.
        step_1_fragment = new PowerCheckFragment(() -> {
            if (step_2_fragment.isAdded()) {
                transaction = fragmentManager.beginTransaction();
                transaction.hide(step_1_fragment).show(step_2_fragment).commit();
            }
        });

        // The callback receives the SSID and password. A 5 GHz network is rejected with a toast
        // and the step stays put. If the 5 GHz check throws, the error is logged and the flow
        // continues as if the network were not 5 GHz.
        step_2_fragment = new NetworkSetFragment((ssid, password) -> {
            if (step_3_fragment.isAdded()) {
                try {
                    // 检测是否为5G网络
                    if (WifiUtils.getInstance().is5GHzWifi()) {
                        ToastUtils.showShort(R.string.device_not_support_5G);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty password needs an explicit confirm. Cancelling keeps the user on the
                // credentials step.
                if (TextUtils.isEmpty(password)) {
                    DialogHelper.showConfirmDialog(getSupportFragmentManager(), getString(R.string.confirm),
                            getString(R.string.sure_wifi_no_password), true, new BaseDialogFragment.OnDialogListener() {
                                @Override
                                public void onConfirm() {
                                    step_3_fragment.setWifiInformation(ssid, password);
                                    transaction = fragmentManager.beginTransaction();
                                    transaction.hide(step_2_fragment).show(step_3_fragment).commit();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    step_3_fragment.setWifiInformation(ssid, password);
                    transaction = fragmentManager.beginTransaction();
                    transaction.hide(step_2_fragment).show(step_3_fragment).commit();
                }
            }
        });

        // After step 4 is shown, bindDevice is called on it so its work starts only once it is
        // visible.
        step_3_fragment = new ConnectDeviceWifiFragment(() -> {
            if (step_4_fragment.isAdded()) {
                transaction = fragmentManager.beginTransaction();
                transaction.hide(step_3_fragment).show(step_4_fragment).commit();
                step_4_fragment.bindDevice();
            }
        });
        step_4_fragment = new WaitingDeviceRegisterFragment();
        // The flag is handed over through the fragment's initData rather than fragment arguments,
        // and only when true.
        if (isOnlyConfigNet) {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isOnlyConfigNet", isOnlyConfigNet);
            step_4_fragment.initData(mBundle);
        }

        // All four steps share R.id.layout_content. The hides below leave only step 1 visible when
        // this single transaction commits.
        transaction.add(R.id.layout_content, step_1_fragment);
        transaction.add(R.id.layout_content, step_2_fragment);
        transaction.add(R.id.layout_content, step_3_fragment);
        transaction.add(R.id.layout_content, step_4_fragment);


        transaction.hide(step_2_fragment).hide(step_3_fragment).hide(step_4_fragment);
        transaction.commit();
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Checks visibility in step order and acts on the first visible step. For example, on step 3,
     * steps 1 and 2 are hidden, so step 3 is hidden and step 2 is shown. On step 1 the screen
     * closes.
     */
    void clickToBack() {
        if (!step_1_fragment.isHidden()) {
            finish();
        } else if (!step_2_fragment.isHidden()) {
            transaction = fragmentManager.beginTransaction();
            transaction.hide(step_2_fragment).show(step_1_fragment).commit();
        } else if (!step_3_fragment.isHidden()) {
            transaction = fragmentManager.beginTransaction();
            transaction.hide(step_3_fragment).show(step_2_fragment).commit();
        } else if (!step_4_fragment.isHidden()) {
            transaction = fragmentManager.beginTransaction();
            transaction.hide(step_4_fragment).show(step_3_fragment).commit();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_device_add;
    }
}
