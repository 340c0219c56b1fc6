/*
 * Runs a continuous camera QR scan that accepts only four fixed code strings and then opens the
 * device-add screen. The scan is paused on each result and resumed only when a dialog is
 * dismissed, so the invalid-code case and the no-Wi-Fi case both let the user scan again. A valid
 * code with Wi-Fi connected starts IRDeviceAddActivity and leaves the scanner paused.
 * CaptureManager is built in initView, and the lifecycle callbacks forward to it, so it must exist
 * before onResume. Each onStart checks the location setting and offers to open it; declining
 * closes the activity.
 */
package com.jalsadex.umsremote.ui.fragment.qr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jalsadex.intrecommomlib.util.NetworkUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BaseFragment;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.ui.activities.IRDeviceAddActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

public class QrScanFragment extends BaseFragment {

    private CaptureManager capture;

    @Override
    public int bindLayout() {
        return R.layout.zxing_camera;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle saveInstanceState, View view) {
        DecoratedBarcodeView barcodeScannerView             = findViewById(R.id.zxing_barcode_scanner);
        // The manager is set up from the host activity's intent and any saved state, and the
        // lifecycle methods below depend on this field.
        capture = new CaptureManager(mActivity, barcodeScannerView);
        capture.initializeFromIntent(mActivity.getIntent(), saveInstanceState);
        capture.decode();
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // The scanned text is checked against exact strings, so any change in case or any
                // extra character makes a valid code fail.
                String qrCode                           = result.toString();
                System.out.println("QR："+qrCode);
                // Pausing keeps new results from arriving while a dialog is open or while the next
                // screen starts.
                barcodeScannerView.pause();
                if(qrCode == null || !(qrCode.equals("http://smartcloud.jd.com/download?d=QzBDQ0VD") || qrCode.equals("http://qr.vendor.example/r.html?deviceType=C0CCEC")
                        || qrCode.equals("https://shop.m.jd.com/?shopId=1000096602?deviceType=C0CCEC") || qrCode.equals("http://smart.jd.com/download?d=QzBDQ0VD"))){
                    DialogHelper.showTipDialog(getChildFragmentManager(), getString(R.string.dialog_title_tip), getString(R.string.check_code_valid), false, new BaseDialogFragment.OnDialogListener() {
                        @Override // 重新扫码
                        public void onCancel() {
                            barcodeScannerView.resume();
                        }

                        @Override
                        public void onConfirm() {
                            barcodeScannerView.resume();
                        }
                    });
                    return;
                }

                // The Wi-Fi check runs only after the code has matched, so a wrong code is
                // reported first even when Wi-Fi is off.
                if(!NetworkUtils.isWifiConnected()){
                    DialogHelper.showTipDialog(getChildFragmentManager(), getString(R.string.dialog_title_tip), getString(R.string.device_need_wifi), false, new BaseDialogFragment.OnDialogListener() {
                        @Override // 重新扫码
                        public void onCancel() {
                            barcodeScannerView.resume();
                        }

                        @Override
                        public void onConfirm() {
                            barcodeScannerView.resume();
                        }
                    });
                    return;
                }

                // The scanner stays paused after this call; onPause and onResume on the capture
                // manager handle the return to this screen.
                Intent intent = new Intent(getActivity(), IRDeviceAddActivity.class);
                startActivity(intent);
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
        v.getId();
        super.onWidgetClick(v);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check runs on every start, so it appears again after the user comes back from the
        // settings screen.
        OpenLocationTip();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    private void OpenLocationTip(){
        if(!isLocationEnabled()){
            DialogHelper.showConfirmDialog(getChildFragmentManager(), getString(R.string.setting_location), getString(R.string.setting_wifi_location), false, new BaseDialogFragment.OnDialogListener() {
                @Override
                public void onCancel() {
                    // Declining the location request closes the whole scan activity.
                    mActivity.finish();
                }

                @Override
                public void onConfirm() {
                    try{
                        Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(settings);
                    }catch (ActivityNotFoundException e){
                        // Shown when no activity handles the location-settings intent, with no
                        // dialog callback.
                        DialogHelper.showTipDialog(getChildFragmentManager(), getString(R.string.dialog_title_tip), getString(R.string.setting_location_tip), false, null);
                    }
                }
            });
        }
    }

    private boolean isLocationEnabled() {
        // API 19 and above read the single location mode value; older versions use the list of
        // allowed location providers.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationMode = Settings.Secure.getInt(mActivity.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationMode != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String locationProviders = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty provider list both count as location off.
            return !TextUtils.isEmpty(locationProviders);
        }
    }
}
