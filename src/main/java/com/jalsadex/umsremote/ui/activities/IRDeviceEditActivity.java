/*
 * Edits an infrared device: shows its name for renaming and a three-column grid of rooms to choose
 * from. The experience button adds the device to the chosen room through the room presenter, while
 * renames go through the device presenter. Both presenters report to the same success and fail
 * methods. A String result refreshes the name, and a RoomData result leads to the home page. The
 * room grid is filled only when the sticky room-list event arrives.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.device.Contract;
import com.jalsadex.umsremote.block.device.Model;
import com.jalsadex.umsremote.block.device.Presenter;
import com.jalsadex.umsremote.data.DeviceData;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.manage.DevicesManage;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.DeviceSettingRoomGridAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description 红外转发器编辑界面
 */


@BindEventBus
public class IRDeviceEditActivity extends BaseActivity implements Contract.View, com.jalsadex.umsremote.block.room.Contract.View {

    @BindView(R.id.tv_remote_edit_name)
    TextView tvRemoteEditName;

    @BindView(R.id.rv_remote_edit_room)
    RecyclerView rvRemoteEditRoom;

    @BindView(R.id.tv_remote_edit_experience)
    TextView tvRemoteEditExperience;

    private DeviceSettingRoomGridAdapter<RoomData> mAdapter;
    private Presenter mPresenter;
    private com.jalsadex.umsremote.block.room.Presenter mPresenterRoom;
    private List<RoomData> mRoomList;
    /**
     * The room the experience button uses. It is set by onEvent or by tapping a room in the grid.
     */
    private RoomData mRoom;
    private DeviceData mDevice;

    private User user;


    @Override
    public void initData(Bundle bundle) {
        mDevice = (DeviceData) bundle.getSerializable("device");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final EventMessage<List<RoomData>> event) {
        // type 2 carries the full room list
        if (event.getType() == 2) {
            // The event's own list is changed in place. A redelivered or shared list may therefore
            // already end with a "+" entry, which is what hadAddEntry detects.
            mRoomList = event.getData();
            // hadAddEntry records whether "+" was already present. A list seen for the first time,
            // or a screen with no room chosen yet, resets the selection to index 0.
            boolean hadAddEntry = false;
            Iterator<RoomData> it = mRoomList.iterator();
            while (it.hasNext()) {
                RoomData r = it.next();
                if (r.getRoomId().equals("+")) {
                    hadAddEntry = true;
                    // Removing and then breaking at once avoids the iterator's
                    // concurrent-modification check; only the first "+" is removed.
                    mRoomList.remove(r);
                    break;
                }
            }
            // trailing "+" entry opens the add-room screen
            RoomData addRoom = new RoomData();
            addRoom.setRoomId("+");
            addRoom.setRoomName("+");
            // Appending after the removal keeps a single "+" in the last cell. For example, [A, B]
            // and [A, B, +] both become [A, B, +].
            mRoomList.add(addRoom);
            mAdapter.setData(mRoomList);
            if (!hadAddEntry || mRoom == null) {
                mRoom = mRoomList.get(0);
                // Highlights the first grid cell to match mRoom.
                mAdapter.selectRoom(0);
            }
            mAdapter.notifyDataSetChanged();

        }

    }

    @Override

    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        mPresenterRoom = new com.jalsadex.umsremote.block.room.Presenter(new com.jalsadex.umsremote.block.room.Model(), this, SchedulerProvider.getInstance());
        tvRemoteEditName.setText(mDevice.getDeviceName());
        // Starts empty until onEvent supplies rooms. Tapping "+" opens room creation and leaves
        // mRoom unchanged.
        mAdapter = new DeviceSettingRoomGridAdapter<>(new ArrayList<>(), (room) -> {
            if (!room.getRoomId().equals("+"))
                mRoom = room;
            else {
                startActivity(RoomAddActivity.class, null);
            }
        });
        rvRemoteEditRoom.setLayoutManager(new GridLayoutManager(this, 3));
        rvRemoteEditRoom.setAdapter(mAdapter);


    }

    @Override
    public void doBusiness() {
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the device presenter's work when the screen closes.
        mPresenter.dispose();
    }

    @Override
    @OnClick({R.id.tv_remote_edit_name, R.id.tv_remote_edit_experience, R.id.btn_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remote_edit_name://设备改名
                DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.edit_device_name),
                        mDevice.getDeviceName(), (word) -> {
                            if (user != null) {
                                // The name is set locally before the request, and success copies
                                // it into the text view.
                                mDevice.setDeviceName(word);
                                mPresenter.renameDevice(DevicesManage.ParameterJson.renameDevice(user.getUserId(), mDevice.getDeviceId(), word), UserManage.getUserToken());
                            }
                        });
                break;
            case R.id.tv_remote_edit_experience://开启体验调
                if (user != null)
                    mPresenterRoom.roomAddDevice(RoomManage.ParameterJson.roomAddDevice(user.getUserId(), mRoom.getRoomId(), mDevice.getDeviceMac()), UserManage.getUserToken());
                break;

            case R.id.btn_toolbar_back:
                finish();
                break;


        }
    }


    @Override
    public int bindLayout() {
        return R.layout.activity_remote_edit;
    }

    @Override
    public void success(Object data) {
        if (data instanceof String) {
            // Shows the name stored in mDevice, which the rename dialog set before sending.
            tvRemoteEditName.setText(mDevice.getDeviceName());
        } else if (data instanceof RoomData) {
            startActivity(HomePageActivity.class, null);

        }

    }

    @Override
    public void fail(String error) {
        ToastUtils.showShort(error);
    }
}
