/*
 * Shows an about screen with a title, the app name followed by the installed version name, and a
 * three-row list. Tapping a row checks for an update through Bugly's Beta, opens
 * AgreementWebActivity, or opens the app's page in a market app. The view fields are filled by
 * AboutActivity_ViewBinding when initView calls ButterKnife.bind, so they are null until that
 * call.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.rv.RecyclerViewDecoration;
import com.jalsadex.umsremote.data.SettingData;
import com.jalsadex.umsremote.ui.adapter.PersonSettingListAdapter;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity {
    /**
     * Left package-private because the generated binding class in this package assigns these
     * fields directly; making them private would break that assignment.
     */
    TextView tvToolbarTitle;
    AppCompatTextView tvAboutVersion;
    RecyclerView rvAboutSetting;

    /**
     * Keeps this activity so the list callback, a lambda, can build an Intent that targets
     * AboutActivity.
     */
    private Context mContext;

    /**
     * 跳转到关于界面
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_abount;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        mContext = this;
        tvToolbarTitle.setText(R.string.about_intre);
        try {
            // getVersionName can throw if the package lookup fails. Catching that here lets the
            // list below still be built, and the version text then keeps its layout default. With
            // an app name of "Remote" and a version of "2.0", the text reads "Remote2.0", with no
            // separator.
            tvAboutVersion.setText(String.format("%s%s", getString(R.string.app_name), getVersionName()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<SettingData> list = new ArrayList<>();
        list.add(new SettingData(R.string.version_upgrade));
        list.add(new SettingData(R.string.agreement));
        list.add(new SettingData(R.string.score_app));

        // The adapter calls back with the string resource id of the tapped row, so the switch
        // below matches on the same ids used to build the list. A new row also needs its own case
        // here, or taps on it do nothing.
        PersonSettingListAdapter<SettingData> adapter = new PersonSettingListAdapter<SettingData>(list, res -> {

            switch (res) {
                case R.string.version_upgrade://版本更新
                    Beta.checkUpgrade();
                    break;

                case R.string.agreement://使用协议
                    Intent intentWeb = new Intent(mContext, AgreementWebActivity.class);
                    startActivity(intentWeb);
                    break;

                case R.string.score_app://APP评分
                    try {
                        // If no installed app handles a market URI, startActivity throws
                        // ActivityNotFoundException. The catch turns that into a toast instead of
                        // a crash.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShort(R.string.without_app_market);
                        e.printStackTrace();
                    }

                    break;


            }
        });
        rvAboutSetting.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvAboutSetting.setLayoutManager(manager);
        rvAboutSetting.addItemDecoration(new RecyclerViewDecoration(1));
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onWidgetClick(View v) {
        // The switch has only a default branch, so every click goes straight to the base class
        // handler.
        switch (v.getId()) {
            default:
                break;
        }
        super.onWidgetClick(v);
    }

    /**
     * Reads versionName from the PackageManager for this app's own package. The checked exception
     * is passed to the caller, which catches it in initView.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加任何标志
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    public void doBusiness() {

    }

}
