/*
 * Screen for a learned air-conditioner remote with custom keys. initData either takes an existing
 * remote from the bundle or builds a new one for the requested device type, and the add button
 * hands that remote on to IRRemoteLearnActivity. mIrRemote and mDeviceId, set in initData, are the
 * state that onClick later reads.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.block.learn.Presenter;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.RemoteHelper;

public class IRConditionCustomActivity extends BaseActivity {
    AppCompatImageView btnToolbarBack;
    AppCompatImageView btnToolbarBack2;
    AppCompatImageView btnToolbarMore;
    AppCompatImageView btnToolbarMore2;
    ImageView imgIrconditionAdd;
    RecyclerView rvIrconditionCustomList;
    JellyRefreshLayout jellyIrconditionCustomRefresh;
    private boolean isNewAdd;
    private int deviceTypeId;
    private IrRemote mIrRemote;
    private String mDeviceId;
    private User user;
    private Presenter mPresenter;

    @Override
    public void initData(Bundle bundle) {
        mIrRemote = (IrRemote) bundle.getSerializable("remote");
        // With no "remote" extra the screen treats the remote as new; the device type then comes
        // from the "device" int, which is 0 if that extra is absent.
        if (mIrRemote == null) {
            isNewAdd = true;
            deviceTypeId = bundle.getInt("device");
            mIrRemote = new IrRemote();
            mIrRemote.setDeviceTypeId(deviceTypeId);
            // The name fills the default learn-name format with the string resource that
            // RemoteHelper.remoteDescribe maps to deviceTypeId.
            String remoteName = String.format(getString(R.string.default_learn_name), getString(RemoteHelper.remoteDescribe.get(deviceTypeId)));
            mIrRemote.setRemoteName(remoteName);
            mIrRemote.setRemoteId("0");
            mIrRemote.setBrandId("0");
        } else {
            deviceTypeId = mIrRemote.getDeviceTypeId();
            // mDeviceId is set only for an existing remote; for a new one it stays null and is
            // passed on as null.
            mDeviceId = bundle.getString("deviceId");
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_ircondition_custom;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_more:
                break;
            case R.id.img_ircondition_add:
                // The learn screen receives showKey "0", the remote object built or read in
                // initData, and the device id.
                Bundle bundle = new Bundle();
                bundle.putString("showKey", "0");
                bundle.putSerializable("remote", mIrRemote);
                bundle.putString("deviceId", mDeviceId);
                startActivity(IRRemoteLearnActivity.class, bundle);
                break;
            default:
        }
    }
}
