/*
 * Shows one infrared device's settings as three fixed rows (name, network setup, room) above an
 * unbind button, and sends rename, change-room and unbind requests through the device presenter.
 * The room list arrives later as a sticky bus event, which fills the room row. Each request sets
 * its own flag before it is sent. The shared success and fail callbacks read those flags to tell
 * which request answered. init reads deviceData, so initData must run before initView.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.base.rv.listener.OnItemClickListener;
import com.jalsadex.umsremote.block.device.Contract;
import com.jalsadex.umsremote.block.device.Model;
import com.jalsadex.umsremote.block.device.Presenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.SettingData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.BottomRoomAdapter;
import com.jalsadex.umsremote.ui.adapter.IrRemoteDetailAdapter;
import com.jalsadex.umsremote.ui.widget.BottomListDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 红外转发器详细界面
 */


@BindEventBus
public class IRDeviceDetailActivity extends BaseActivity implements Contract.View {


    /**
     * Bound by ButterKnife.bind in initView; it holds the setting rows and the footer button.
     */
    @BindView(R.id.rv_remote_detail)
    RecyclerView rvRemoteDetail;

    /**
     * Row positions are fixed: 0 is the name, 1 is network setup and 2 is the room. onEvent,
     * success and fail index rows by these numbers.
     */
    private IrRemoteDetailAdapter<SettingData> mAdapter;
    private List<SettingData> mList;
    Presenter mPresenter;
    DeviceData deviceData;
    List<RoomData> mRooms;
    RoomData mCurrentRoom;
    User user;
    /**
     * Each flag marks one request as pending. The flags are set just before the presenter call and
     * cleared by success or fail.
     */
    boolean isClickUnbind, isClickModify;
    private boolean isClickRename;

    @Override
    public void initData(Bundle bundle) {
        deviceData = (DeviceData) bundle.getSerializable("device");

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        init();

    }

    @Override
    public void doBusiness() {
        // Stays null if no user row is stored, and then the rename, room and unbind actions do
        // nothing.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_remote_detail;
    }

    /**
     * Sticky delivery hands over the last posted room list even if it was posted before this
     * screen registered. The handler writes to mList and mAdapter, so it relies on init having
     * built them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final EventMessage<List<RoomData>> event) {
        // type 2 carries the full room list
        if (event.getType() == 2) {
            mRooms = event.getData();
            // The first room is the fallback. With rooms A (id "1") and B (id "2") and a device
            // room id of "2", the loop replaces A with B and row 2 shows B's name.
            mCurrentRoom = event.getData().get(0);
            for (RoomData room : mRooms) {
                if (room.getRoomId().equals(deviceData.getRoomId())) {
                    mCurrentRoom = room;
                    break;
                }
            }
            mList.get(2).setWeak(mCurrentRoom.getRoomName());
            mAdapter.notifyItemChanged(2);
        }
    }


    private void init() {
        mList = new ArrayList<>();
        mList.add(new SettingData(R.string.device_name, deviceData.getDeviceName()));
        mList.add(new SettingData(R.string.net_config, ""));
        // mCurrentRoom is normally still null here, so the room row stays empty until onEvent
        // fills it.
        mList.add(new SettingData(R.string.location, mCurrentRoom != null ? mCurrentRoom.getRoomName() : ""));
        mAdapter = new IrRemoteDetailAdapter<>(mList, position -> {
            if (position == 0) {//设备重命名
                DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.edit_device_name),
                        deviceData.getDeviceName(), 16, (word) -> {
                            if (user==null)
                                return;
                            isClickRename = true;
                            mPresenter.renameDevice(DevicesManage.ParameterJson.renameDevice(user.getUserId(), deviceData.getDeviceId(), word), UserManage.getUserToken());
                            // The local name changes at once, but row 0 shows it only after
                            // success(); fail() takes it back.
                            deviceData.setDeviceName(word);
                        });
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnlyConfigNet", true);
                startActivity(IRDeviceAddActivity.class, bundle);//配置网络
            } else if (position == 2) {//修改房间
                BottomListDialog dialog = new BottomListDialog(this);
                // mCurrentRoom is passed so the sheet can mark the device's present room. mRooms
                // comes from onEvent.
                BottomRoomAdapter adapter = new BottomRoomAdapter(mRooms, R.layout.item_bottom_room_list_row,mCurrentRoom);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (user==null)
                            return;
                        isClickModify = true;
                        mPresenter.modifyDeviceRelRoom(DevicesManage.ParameterJson.modifyDeviceRelRoom(user.getUserId(), deviceData.getDeviceId(), mRooms.get(position).getRoomId()), UserManage.getUserToken());
                        // The current room changes before the server answers. Row 2 shows the new
                        // name only in success.
                        mCurrentRoom = mRooms.get(position);
                        dialog.dismiss();
                    }
                });
                dialog.init(adapter);
                dialog.show();
            }
        });

        rvRemoteDetail.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with the RecyclerView as parent but not attached (false), so its layout params
        // fit the list while the adapter places it as the footer.
        View footView = LayoutInflater.from(this).inflate(R.layout.item_footer_btn, rvRemoteDetail, false);
        TextView tv = footView.findViewById(R.id.tv_item_footer);
        tv.setOnClickListener(view -> {
            DialogHelper.showConfirmDialog(getSupportFragmentManager(),
                    getString(R.string.confirm),
                    getString(R.string.device_unbind_noticify),
                    true, new BaseDialogFragment.OnDialogListener() {
                        @Override
                        public void onConfirm() {
                            if (user==null)
                                return;
                            isClickUnbind = true;
                            mPresenter.unbindDevice(DevicesManage.ParameterJson.unbindDevice(user.getUserId(), deviceData.getDeviceId()), UserManage.getUserToken());
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        });
        mAdapter.setFooterView(footView);
        rvRemoteDetail.setAdapter(mAdapter);
    }


    @Override
    public void success(Object data) {
        // Only String results are handled. The flags are tested in the order rename, change room,
        // unbind, and one call clears only the first flag that is set.
        if (data instanceof String) {
            if (isClickRename) {
                isClickRename = false;
                mList.get(0).setWeak(deviceData.getDeviceName());
                mAdapter.notifyDataSetChanged();
            }else if (isClickModify){
                isClickModify= false;
                mList.get(2).setWeak(mCurrentRoom.getRoomName());
                mAdapter.notifyDataSetChanged();
                ToastUtils.showShort(R.string.device_remove_success);
            }else if (isClickUnbind) {
                isClickUnbind = false;
                ToastUtils.showShort(R.string.device_unbind_success);
                // After an unbind the device no longer exists for this user, so the app returns to
                // the home page.
                startActivity(HomePageActivity.class, null);
            }

        }
    }

    /**
     * A failed rename takes back the name set for it. Clearing every flag keeps a later success
     * from being taken for the failed request.
     */
    @Override
    public void fail(String error) {
        if (isClickRename) {
            // Row 0 is refreshed only in success, so its text still holds the last confirmed name,
            // which is copied back into deviceData.
            deviceData.setDeviceName(mList.get(0).getWeak());
        }
        isClickRename = false;
        isClickModify = false;
        isClickUnbind = false;
        ToastUtils.showShort(error);
    }
}
