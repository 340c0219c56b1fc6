/*
 * Lists the infrared timers of one device and lets the user add, edit, enable or disable, and
 * delete them. The device comes in the launch bundle; the list is fetched through the Presenter in
 * doBusiness and again in onResume, and each timer gets its display name from the device's
 * remotes. The adapter callbacks open the edit screen, send an enable change or confirm a
 * deletion, setting a flag and a position that success and fail read to tell which request
 * answered. That flag is needed because a successful enable change and a successful delete both
 * arrive as a String. An empty list shows the empty-state layout.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseBackActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.block.timer.Contract;
import com.jalsadex.umsremote.block.timer.Model;
import com.jalsadex.umsremote.block.timer.Presenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.IrRemoteTimer;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.TimerManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.TimerListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时器
 */
public class IRAlarmListActivity extends BaseBackActivity implements Contract.View {

    /**
     * Assigned when ButterKnife.bind runs in initView.
     */
    RecyclerView rvAlarmList;
    ImageView btnToolbarMore;

    public static void start(Context context) {
        Intent starter = new Intent(context, IRAlarmListActivity.class);
        context.startActivity(starter);
    }

    private Presenter mPresenter;
    private TimerListAdapter<IrRemoteTimer> mAdapter;
    /**
     * Last list received from the server; positions passed by the adapter callbacks index into it.
     */
    private List<IrRemoteTimer> mTimerList;
    private DeviceData mDevice;
    private String deviceId;
    private User user;
    /**
     * Checked state requested by the pending enable change; success stores it and fail stores its
     * opposite.
     */
    private boolean isCurrentOperateEnabled = false;
    /**
     * Row of the pending enable change or delete.
     */
    private int mCurrentOperateTimerPosition;
    /**
     * isEnabledTimer and isDeleteTimer mark which request is pending; success and fail each clear
     * the one that is set.
     */
    private boolean isEnabledTimer;
    private boolean isDeleteTimer;
    @Override
    public void initData(Bundle bundle) {
        // Requires a serialized DeviceData under "device"; its remotes are later used to name the
        // timers.
        mDevice = (DeviceData) bundle.getSerializable("device");

        deviceId = mDevice.getDeviceId();
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());

        btnToolbarMore.setImageResource(R.drawable.ico_plus_unchecked);
        btnToolbarMore.setVisibility(View.VISIBLE);
        // The adapter starts empty; rows arrive in success.
        mAdapter = new TimerListAdapter(new ArrayList<IrRemoteTimer>(), new TimerListAdapter.ItemClickCallback() {
            @Override
            public void operate(IrRemoteTimer irRemoteTimer) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("TIMER", irRemoteTimer);
                startActivity(IRAlarmCreateActivity.class, bundle);
            }

            @Override
            public void enabledChanged(boolean checked, IrRemoteTimer irRemoteTimer, int position) {
                Log.i("Ian", "enabledChanged: "+irRemoteTimer.getRemoteControllerId() + " " + irRemoteTimer.getRemoteName());
                if (user != null) {
                    isCurrentOperateEnabled = checked;
                    mCurrentOperateTimerPosition = position;
                    irRemoteTimer.setUserId(user.getUserId());
                    irRemoteTimer.getTimerConfig().setEnabledMark(checked);
                    mPresenter.setTimerEnabled(TimerManage.ParameterJson.setTimerEnabled(irRemoteTimer), UserManage.getUserToken());
                    isEnabledTimer = true;
                }
                showLoadingDialog();
            }

            @Override
            public void longClickDelete(final String remoteTimerId,final int position) {
                DialogHelper.showTipDialog(getSupportFragmentManager(),
                        getString(R.string.delete), getString(R.string.ir_delete_timing), true, new BaseDialogFragment.OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                // The row is kept so success can remove it once the server
                                // confirms.
                                if (user != null) {
                                    mCurrentOperateTimerPosition = position;
                                    mPresenter.removeTimer(TimerManage.ParameterJson.removeTimer(user.getUserId(), remoteTimerId), UserManage.getUserToken());
                                    isDeleteTimer = true;
                                }
                                showLoadingDialog();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        rvAlarmList.setLayoutManager(new LinearLayoutManager(IRAlarmListActivity.this));
        rvAlarmList.setAdapter(mAdapter);
    }

    @Override
    public void doBusiness() {
        // 查询用户数据
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null) {
            mPresenter.getTimerInfo(TimerManage.ParameterJson.getTimerInfo(user.getUserId(), deviceId), UserManage.getUserToken());
        }

        initGuideView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (user != null) {
            mPresenter.getTimerInfo(TimerManage.ParameterJson.getTimerInfo(user.getUserId(), deviceId), UserManage.getUserToken());
        }
    }

    /**
     * The plus button sends this device's id, which opens IRAlarmCreateActivity in create mode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.btn_toolbar_more:
                Bundle bundle = new Bundle();
                bundle.putString("deviceId", deviceId);
                startActivity(IRAlarmCreateActivity.class, bundle);
                break;
        }
    }

    @Override
    public void success(Object o) {
        hideLoadingDialog();
        // A List result is the fetched timers; each takes the name of the first device remote
        // whose irId equals its remote controller id, and a timer with no match keeps its name.
        if (o instanceof List) {
            mTimerList = (List) o;
            for (IrRemoteTimer irRemoteTimer : mTimerList) {
                for (IrRemote irRemote : mDevice.getRemotes()) {
                    if (irRemote.getIrId().equals(irRemoteTimer.getRemoteControllerId())) {
                        irRemoteTimer.setRemoteName(irRemote.getRemoteName());
                        break;
                    }
                }
            }
            mAdapter.setData(mTimerList);
            mAdapter.notifyDataSetChanged();
            if (mTimerList.size()>0){
                findViewById(R.id.layout_alarm_empty).setVisibility(View.GONE);
            }else {
                findViewById(R.id.layout_alarm_empty).setVisibility(View.VISIBLE);
            }
        } else if (o instanceof String) {
            //设置启用/禁用会返回
            if (isEnabledTimer) {
                // Applies the requested state to the stored timer so later reads of the list match
                // the server.
                isEnabledTimer = false;
                mTimerList.get(mCurrentOperateTimerPosition).getTimerConfig().setEnabledMark(isCurrentOperateEnabled);
                ToastUtils.showShort(R.string.modify_success);
            } else if (isDeleteTimer) {
                isDeleteTimer = false;
                // Rows below the removed one move up and are rebound: with 5 timers and row 1
                // deleted, 4 remain and rows 1 to 3 are refreshed; deleting the last row skips
                // this because the row index equals the new size.
                mTimerList.remove(mCurrentOperateTimerPosition);
                mAdapter.notifyItemRemoved(mCurrentOperateTimerPosition);
                if (mCurrentOperateTimerPosition != mTimerList.size())
                    mAdapter.notifyItemRangeChanged(mCurrentOperateTimerPosition, mTimerList.size() - mCurrentOperateTimerPosition);
                ToastUtils.showShort(R.string.delete_success);
            }
        }
    }

    @Override
    public void fail(String error) {
        hideLoadingDialog();
        if (isEnabledTimer) {
            isEnabledTimer = false;
            mTimerList.get(mCurrentOperateTimerPosition).getTimerConfig().setEnabledMark(!isCurrentOperateEnabled);//revert
            mAdapter.notifyItemChanged(mCurrentOperateTimerPosition);
        }else if (isDeleteTimer){
            isDeleteTimer = false;
        }
        if (TextUtils.isEmpty(error))
            return;
        ToastUtils.showShort(error);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_iralarm_list;
    }

    /**
     * Highlights the plus button with a circle and a hint to its left; tapping the highlight opens
     * the create screen the same way the button does.
     */
    private void initGuideView() {
        HighlightOptions optionsAlarm = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.item_guide_alarm_ad, Gravity.LEFT))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("deviceId", deviceId);
                        startActivity(IRAlarmCreateActivity.class, bundle);
                    }
                })
                .build();
        NewbieGuide.with(this)
                .setLabel("alarmGuide")//设置引导层标示区分多个引导层，必传！否则报错
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.item_guide_alarm)
                        .addHighLightWithOptions(btnToolbarMore, HighLight.Shape.CIRCLE, optionsAlarm))
                .show();
    }
}
