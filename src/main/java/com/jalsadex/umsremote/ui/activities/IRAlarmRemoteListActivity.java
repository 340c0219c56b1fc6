/*
 * Lists the IR remotes of one device and opens the screen that fits a tapped remote's type.
 * initData reads the device id, initView binds the views and builds the Presenter, and doBusiness
 * loads the stored user and asks the presenter for device info. The presenter answers through
 * success or fail, and success fills the adapter. A sticky TimerConfig event closes the screen.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.device.Contract;
import com.jalsadex.umsremote.block.device.Model;
import com.jalsadex.umsremote.block.device.Presenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.TimerConfig;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.IrRemoteListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 显示遥控器列表
 */
@BindEventBus
public class IRAlarmRemoteListActivity extends BaseActivity implements Contract.View {

    /**
     * These are assigned directly by IRAlarmRemoteListActivity_ViewBinding, so they stay
     * package-visible and are null until ButterKnife.bind runs.
     */
    RecyclerView rvIrList;
    TextView tvToolbarTitle;


    /**
     * This starts as the id from the launch bundle and is replaced by the id inside the DeviceData
     * reply in success.
     */
    private String deviceId;
    private Presenter mPresenter;
    private User user;
    private IrRemoteListAdapter<IrRemote> mAdapter;

    @Override
    public int bindLayout() {
        return R.layout.activity_irlist;
    }


    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        deviceId = savedInstanceState.getString("deviceId");
    }

    /**
     * Because the subscription is sticky, a TimerConfig already posted as sticky is delivered as
     * soon as this activity registers, so the screen finishes at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTimeMode(TimerConfig timerConfig) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventRemote(EventMessage<IrRemote> config) {
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState, @NonNull View contentView) {
        // Binding must come first because the title TextView below and the RecyclerView in
        // doBusiness are null until then.
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        tvToolbarTitle.setText(R.string.ir_select_ir_remote);
    }

    @Override
    public void doBusiness() {
        // unique() returns null when no user row is stored. In that case no request is sent and
        // the list stays empty.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null) {
            mPresenter.getDeviceInfo(DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceId), UserManage.getUserToken());
        }
        mAdapter = new IrRemoteListAdapter<>(new ArrayList<>(), remote -> {
            // The tapped remote is posted as a sticky event tagged 502 and is also put in the
            // bundle, so the next screen can get it either way.
            EventBus.getDefault().postSticky(new EventMessage<>(502, remote));
            Bundle bundle = new Bundle();
            bundle.putSerializable("remote", remote);
            bundle.putString("deviceId", deviceId);
            // All three target screens receive the same bundle, including TIMER_KEY set to true.
            bundle.putBoolean("TIMER_KEY", true);
            // AC splits by remote type: TYPE_STATEFUL opens the dedicated screen and other types open
            // the common one. CUSTOM opens the custom screen, and any other type opens the common
            // screen.
            if (remote.getDeviceTypeId() == RemoteHelper.AC) {//空调
                if (TextUtils.equals(remote.getType(), IrRemote.TYPE_STATEFUL)) {
                    startActivity(IRConditionAirTimingActivity.class, bundle);
                } else {
                    startActivity(IRConditionCommonActivity.class, bundle);
                }
            } else if (remote.getDeviceTypeId() == RemoteHelper.CUSTOM) {//自定义
                startActivity(IRRemoteCustomActivity.class, bundle);
            } else {
                startActivity(IRConditionCommonActivity.class, bundle);
            }
        });

        rvIrList.setAdapter(mAdapter);
        rvIrList.setLayoutManager(new LinearLayoutManager(this));
        // This first cache size of 50 applies only until success resets it to the real remote
        // count.
        rvIrList.setItemViewCacheSize(50);
    }

    @Override
    public void success(Object message) {
        // Replies of any other type are ignored.
        if (message instanceof DeviceData) {
            DeviceData data = ((DeviceData) message);
            deviceId = data.getDeviceId();
            // The item view cache is sized to the number of remotes. For example, 12 remotes keep
            // up to 12 off-screen views, so rows are not rebound while scrolling.
            rvIrList.setItemViewCacheSize(data.getRemotes().size());
            mAdapter.setData(data.getRemotes());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(String msg) {
        // TextUtils.isEmpty is true for both null and "", so a failure with no message shows no
        // toast.
        if (TextUtils.isEmpty(msg))
            return;
        ToastUtils.showShort(msg);
    }
}
