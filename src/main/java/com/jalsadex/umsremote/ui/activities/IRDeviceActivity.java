/*
 * Shows one device's infrared remotes in a pull-to-refresh list and lets the user open, rename or
 * delete them. The device presenter fetches the device's details when the screen is set up, on
 * every resume and on each pull. The remote presenter sends rename and delete requests. Both
 * presenters report back through success and fail. In success, a DeviceData result replaces the
 * held device and rebuilds the list. A String result means a rename or delete finished, which
 * triggers a refetch. The user is loaded from the local database in doBusiness, and the fetches in
 * doBusiness, onResume and onRefresh are skipped while it is null.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.PullToRefreshLayout;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.device.Contract;
import com.jalsadex.umsremote.block.device.Model;
import com.jalsadex.umsremote.block.device.Presenter;
import com.jalsadex.umsremote.block.remote.RemoteModel;
import com.jalsadex.umsremote.block.remote.RemotePresenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.IrRemote;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RemoteManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.IrRemoteListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备详情
 */
@BindEventBus
public class IRDeviceActivity extends BaseActivity implements Contract.View, com.jalsadex.umsremote.block.remote.Contract.View  {

    /**
     * These three are package-private rather than private so IRDeviceActivity_ViewBinding can
     * assign them when it binds the layout.
     */
    ImageView                           btnToolbarMore;
    RecyclerView                        rvRemoteList;
    JellyRefreshLayout                  mRemoteRefresh;
    /**
     * Holds the remotes of the latest fetched device, plus an invisible header row added in
     * doBusiness.
     */
    private IrRemoteListAdapter<IrRemote> mAdapter;

    /**
     * Stays null until doBusiness queries the database. While it is null, fetches, renames and
     * deletes are skipped.
     */
    private User                          user;
    private Presenter                     mPresenter;
    private RemotePresenter mRemotePresenter;
    /**
     * The loading dialog shown while a rename or delete is pending. It is dismissed in success
     * (String branch) or in fail.
     */
    private BaseDialogFragment baseDialogFragment;
    /**
     * Comes first from the "device" extra and is then replaced by each DeviceData the presenter
     * returns. Every request reads its device id from here.
     */
    private DeviceData    deviceData;

    /**
     * Puts the device under the "device" key, which initData reads back with getSerializable.
     */
    public static void start(Context context, DeviceData deviceData) {
        Intent intent = new Intent(context, IRDeviceActivity.class);
        intent.putExtra("device", deviceData);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle bundle) {
        // The extra must be present, because every fetch and dialog later dereferences deviceData.
        deviceData = (DeviceData) bundle.getSerializable("device");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before mRemoteRefresh and rvRemoteList are used below, since binding is what
        // assigns them.
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        mRemotePresenter = new RemotePresenter(new RemoteModel(), this, SchedulerProvider.getInstance());

        // Passing mRemoteRefresh as the parent with attachToRoot false gives the loading view
        // layout params from that layout without adding it as a child.
        View jellyLayout = LayoutInflater.from(this).inflate(R.layout.item_loading_ball, mRemoteRefresh, false);
        mRemoteRefresh.setLoadingView(jellyLayout, null);
        mRemoteRefresh.setPullToRefreshListener(mRefreshListener);

        // Starts idle. The first load is triggered by doBusiness, not by the spinner.
        mRemoteRefresh.setRefreshing(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on each return to this screen so changes made in other screens show up. The
        // user null check skips this until doBusiness has loaded the user.
        if (user != null) {
            mPresenter.getDeviceInfo(DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceData.getDeviceId()),
                    UserManage.getUserToken());
        }
    }

    @Override
    public void doBusiness() {
        // Takes the single stored user. unique() returns null when none is stored, which leaves
        // the screen without data.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null) {
            mPresenter.getDeviceInfo(
                    DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceData.getDeviceId()), UserManage.getUserToken());
        }

        // Routing: device type 5 opens IRConditionAirActivity only when the remote type equals
        // IrRemote.TYPE_STATEFUL, otherwise the common screen. Type 0 opens the custom screen, and every
        // other type opens the common screen. The remote is passed under "remote".
        mAdapter = new IrRemoteListAdapter<>(new ArrayList<>(), remote -> {
            // The tapped remote travels to every target screen under the "remote" key.
            Bundle bundle = new Bundle();
            bundle.putSerializable("remote", remote);
            if (remote.getDeviceTypeId() == RemoteHelper.AC) {
                //空调
                if (TextUtils.equals(remote.getType(), IrRemote.TYPE_STATEFUL)) {
                    startActivity(IRConditionAirActivity.class, bundle);
                } else {
                    startActivity(IRConditionCommonActivity.class, bundle);
                }
            } else if (remote.getDeviceTypeId() == RemoteHelper.CUSTOM) {
                //自定义遥控器
                startActivity(IRRemoteCustomActivity.class, bundle);
            } else {
                //其他普通遥控器
                startActivity(IRConditionCommonActivity.class, bundle);
            }
        });
        // The long-pressed remote is looked up by position in deviceData.getRemotes(), the same
        // list that success hands to the adapter.
        mAdapter.setOnItemLongClickListener((itemView, position) -> {
            IrRemote remote = deviceData.getRemotes().get(position);
            // The dialog title shows the device name, not the remote name. The choice listener
            // offers rename and delete.
            DialogHelper.showMultioperationDialog(getSupportFragmentManager(),
                    deviceData.getDeviceName(), true, new BaseDialogFragment.OnChoiceDialogListener() {
                        @Override
                        public void onRename() {
                            DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.rename),
                                    remote.getRemoteName(), s -> {
                                        // Once the new name is entered, the request is sent, the
                                        // loading dialog is shown and isClickRename is set, so
                                        // success and fail can tell this result apart.
                                        if (user != null) {
                                            mRemotePresenter.renameRemote(RemoteManage.ParameterJson.renameRemote(user.getUserId(),
                                                    deviceData.getDeviceId(), remote.getIrId(), s), UserManage.getUserToken());
                                            baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                                            isClickRename = true;
                                        }
                                    });
                        }

                        @Override
                        public void onDelete() {

                            DialogHelper.showConfirmDialog(getSupportFragmentManager(), getString(R.string.delete),
                                    getString(R.string.ir_delete_content), true, new BaseDialogFragment.OnDialogListener() {
                                        @Override
                                        public void onConfirm() {
                                            // Only after the user confirms is the delete sent. The
                                            // loading dialog and isClickDelete then play the same
                                            // role as in rename.
                                            if (user != null) {
                                                mRemotePresenter.removeRemote(RemoteManage.ParameterJson.removeRemote(user.getUserId(),
                                                        deviceData.getDeviceId(), remote.getIrId()), UserManage.getUserToken());
                                                baseDialogFragment = DialogHelper.showLoadingDialog(getSupportFragmentManager());
                                                isClickDelete = true;
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        }
                    });
            return true;
        });

        rvRemoteList.setAdapter(mAdapter);
        // A first cache size of 50. success later resets it to the number of remotes.
        rvRemoteList.setItemViewCacheSize(50);
        rvRemoteList.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with no parent, so explicit RecyclerView.LayoutParams are required. A width of
        // 0, a height of 50 and INVISIBLE make it an empty spacer above the first remote.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_header_info, null);
        headerView.setVisibility(View.INVISIBLE);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(0, 50));
        mAdapter.setHeaderView(headerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventHandle(DeviceData deviceData) {

    }

    @Override
    public void onClick(View view) {
        // Image and text pairs for add, copy and timing share one case each, so either view starts
        // the same screen.
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                this.finish();
                break;
            case R.id.btn_toolbar_more:
                Bundle bundle = new Bundle();
                bundle.putSerializable("device", deviceData);
                // Passes the latest fetched deviceData, not the original intent extra.
                startActivity(IRDeviceDetailActivity.class,bundle);
                break;
            case R.id.img_remote_add:
            case R.id.tv_remote_add:
                IRRemoteAddActivity.start(this);
                break;
            case R.id.img_remote_copy:
            case R.id.tv_remote_copy:
                // The clone screen is started with no extras.
                startActivity(IRRemoteCloneActivity.class, null);
                break;
            case R.id.img_remote_timing:
            case R.id.tv_remote_timing:
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("device",deviceData);
                startActivity(IRAlarmListActivity.class, bundle1);
                break;
        }
    }

    /**
     * With no user, the spinner is stopped at once. Otherwise success or fail stops it when the
     * fetch returns.
     */
    PullToRefreshLayout.PullToRefreshListener mRefreshListener = new PullToRefreshLayout.PullToRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (user == null) {
                mRemoteRefresh.setRefreshing(false);
                return;
            }
            mPresenter.getDeviceInfo(
                    DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceData.getDeviceId()),
                    UserManage.getUserToken());
        }
    };

    @Override
    public void success(Object bean) {
        // Stopped for every result type, including the String results of rename and delete.
        mRemoteRefresh.setRefreshing(false);
        if (bean instanceof DeviceData) {
            deviceData = (DeviceData) bean;
            //发粘性事件
            EventBus.getDefault().postSticky(deviceData);
            mTvToolbarTitle.setText(deviceData.getDeviceName());

            // Clearing first keeps exactly one content child in the refresh layout: either the
            // list, re-added each time, or a newly inflated empty view.
            mRemoteRefresh.removeAllViews();
            if (deviceData.getRemotes() != null && deviceData.getRemotes().size() > 0) {
                mAdapter.setData(deviceData.getRemotes());
                // Sizing the cache to the remote count keeps every row's view cached. For example,
                // with 7 remotes the cache holds 7.
                rvRemoteList.setItemViewCacheSize(deviceData.getRemotes().size());
                mAdapter.notifyDataSetChanged();
                mRemoteRefresh.addView(rvRemoteList);
            } else {
                View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_empty_remote, null);
                mRemoteRefresh.addView(emptyView);
            }
        } else if (bean instanceof String) {
            // Only a rename or delete returns a String here, so the loading dialog from those
            // paths is dismissed.
            baseDialogFragment.dismiss();

            // Refetches so the list reflects the change. That result comes back as a DeviceData
            // and runs the branch above.
            mPresenter.getDeviceInfo(
                    DevicesManage.ParameterJson.getDeviceInfo(user.getUserId(), deviceData.getDeviceId()),
                    UserManage.getUserToken());
            // Rename is checked first. Each flag is cleared once its toast is shown, so a later
            // result doesn't repeat it.
            if (isClickRename) {
                isClickRename = false;
                ToastUtils.showShort(R.string.rename_success);
            } else if (isClickDelete) {
                isClickDelete = false;
                ToastUtils.showShort(R.string.delete_success);
            }
        }
    }

    /**
     * Set when a rename or delete request is sent and cleared in success or fail. Together they
     * decide which toast to show and whether a loading dialog needs dismissing.
     */
    private boolean isClickRename;
    private boolean isClickDelete;

    @Override
    public void fail(String errorStr) {
        // A loading dialog exists only for a pending rename or delete. A failed fetch just stops
        // the spinner and shows the error.
        if (isClickRename || isClickDelete) {
            baseDialogFragment.dismiss();
            isClickDelete = false;
            isClickRename = false;
        }
        mRemoteRefresh.setRefreshing(false);
        ToastUtils.showShort(errorStr);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_remote;
    }
}
