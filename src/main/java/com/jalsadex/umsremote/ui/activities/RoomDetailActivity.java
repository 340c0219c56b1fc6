/*
 * Shows one room passed in through the launching bundle and lets the user rename it, change its
 * type icon or delete it. initData reads the room before initView fills in the name, icon and
 * device list, so the bundle must carry a RoomData under "room". Each edit reads the stored user,
 * builds a request through RoomManage.ParameterJson and hands it, with the user token, to the
 * Presenter, which reports back through success or fail. A RoomData result replaces mRoom and
 * refreshes the header, while a String result shows the delete message and closes the screen.
 */
package com.jalsadex.umsremote.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BaseDialogFragment;
import com.jalsadex.umsremote.block.room.Contract;
import com.jalsadex.umsremote.block.room.Model;
import com.jalsadex.umsremote.block.room.Presenter;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RoomHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.RoomAddTypeListAdapter;
import com.jalsadex.umsremote.ui.adapter.RoomDevicesListAdapter;
import com.jalsadex.umsremote.ui.widget.BottomGridDialog;

import java.util.List;

public class RoomDetailActivity extends BaseActivity implements Contract.View {
    /**
     * Created in initView, and every server call from the click handlers goes through it.
     */
    private Presenter mPresenter;
    /**
     * These four view fields stay null until RoomDetailActivity_ViewBinding assigns them during
     * ButterKnife.bind, which is why they are not private.
     */
    TextView tvRoomDetailName;
    AppCompatImageView imgRoomDetailIcon;
    RecyclerView rvRoomDetail;
    TextView tvRoomDetailDelete;
    /**
     * The room on screen, first taken from the bundle and then replaced by each successful modify
     * result, so later requests and the name dialog use the latest values.
     */
    private RoomData mRoom;
    /**
     * Read again from the local database before each request; when it is null, the request is
     * skipped.
     */
    private User user;

    @Override
    public void initData(Bundle bundle) {
        // initView uses mRoom directly, so the caller must put a RoomData under this key.
        mRoom = (RoomData) bundle.getSerializable("room");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_room_detail;
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        // Binding must come first, because the view fields are null until it runs and it also
        // attaches the click listeners that lead to onClick.
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        //房间名称
        tvRoomDetailName.setText(mRoom.getRoomName());
        //图标
        imgRoomDetailIcon.setImageResource(RoomHelper.icon[mRoom.getRoomType()]);
        //不可编辑的默认房间不能修改
        if (mRoom.getEditable() == RoomManage.DefaultValue.ROOM_EDITABLE_FALSE) {
            // Turning clickability off after binding keeps the name row, icon row and delete label
            // from reaching onClick, and the delete label is reused to show why.
            findViewById(R.id.ll_room_detail_name).setClickable(false);
            findViewById(R.id.ll_room_detail_icon).setClickable(false);
            findViewById(R.id.iv_room_detail_name_arrow).setVisibility(View.INVISIBLE);
            tvRoomDetailDelete.setClickable(false);
            tvRoomDetailDelete.setText(R.string.default_room_cant_modify);
            tvRoomDetailDelete.setTextColor(Color.GRAY);
        }
        // The adapter gets the room's own list, and an empty list hides the RecyclerView and shows
        // the empty-device layout instead.
        List devices = mRoom.getDevices();
        RoomDevicesListAdapter adapter = new RoomDevicesListAdapter(devices);
        rvRoomDetail.setAdapter(adapter);
        rvRoomDetail.setLayoutManager(new LinearLayoutManager(this));
        if (devices.size() < 1) {
            rvRoomDetail.setVisibility(View.GONE);
            findViewById(R.id.layout_device_empty).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void doBusiness() {
    }

    /**
     * Handles clicks from the back button, icon row, name row and delete label, all forwarded here
     * by the view binding's listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.btn_toolbar_back:
                finish();
                break;
            //选择图标
            case R.id.ll_room_detail_icon:
                // The item callback closes this same dialog after a choice.
                BottomGridDialog dialog = new BottomGridDialog(this);
                // The chosen item's data is sent as the new roomType, and the screen changes only
                // after success reports the updated room.
                RoomAddTypeListAdapter roomAddTypeListAdapter = new RoomAddTypeListAdapter(RoomHelper.getRoomType(this), (item, data) -> {
                    // unique() gives the single stored user or null, and with no user nothing is
                    // sent, though the dialog still closes.
                    user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
                    if (user != null)
                        mPresenter.modifyRoomInfo(RoomManage.ParameterJson.modifyRoomInfo(user.getUserId(), mRoom.getRoomId(), "roomType", data), UserManage.getUserToken());
                    dialog.dismiss();
                });
                dialog.init(roomAddTypeListAdapter, getString(R.string.change_room_type));
                dialog.show();
                break;
            //修改房间名称
            case R.id.ll_room_detail_name:
                // This is a second guard for rooms that cannot be edited, on top of the
                // clickability switched off in initView.
                if (mRoom.getEditable() == RoomManage.DefaultValue.ROOM_EDITABLE_FALSE)
                    return;
                // The input dialog starts with the current name and limits input to
                // ROOM_NAME_MAXLENGTH characters, and the entered text is sent as roomName.
                DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.modify_room_name),
                        mRoom.getRoomName(), RoomManage.DefaultValue.ROOM_NAME_MAXLENGTH, name -> {
                            user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
                            if (user != null)
                                mPresenter.modifyRoomInfo(RoomManage.ParameterJson.modifyRoomInfo(user.getUserId(), mRoom.getRoomId(), "roomName", name), UserManage.getUserToken());
                        });
                break;
            //删除房间
            case R.id.tv_room_detail_delete:
                String msg = getString(R.string.delete_room_warm);
                // A room that still holds devices gets an extra warning appended, so a room with
                // two devices shows both strings joined.
                if (mRoom.getDevices() != null && mRoom.getDevices().size() > 0)
                    msg += getString(R.string.delete_room_warm_device);
                // Deletion is requested only from onConfirm, and cancelling does nothing.
                DialogHelper.showConfirmDialog(getSupportFragmentManager(), getString(R.string.confirm), msg, true,
                        new BaseDialogFragment.OnDialogListener() {
                            @Override
                            public void onConfirm() {
                                user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
                                if (user != null)
                                    mPresenter.deleteRoom(RoomManage.ParameterJson.deleteRoom(user.getUserId(), mRoom.getRoomId()), UserManage.getUserToken());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                break;
        }
    }

    /**
     * Dispatches on the result type: a modify call yields RoomData, a delete yields a String, and
     * any other type is ignored.
     */
    @Override
    public void success(Object object) {
        if (object instanceof RoomData) {
            RoomData roomData = (RoomData) object;
            // Keeping the returned room means later edits use its id and the name dialog shows the
            // new name.
            mRoom = roomData;
            tvRoomDetailName.setText(roomData.getRoomName());
            imgRoomDetailIcon.setImageResource(RoomHelper.icon[roomData.getRoomType()]);
            ToastUtils.showShort(R.string.modify_success);
        } else if (object instanceof String) {
            ToastUtils.showShort(R.string.delete_success);
            // Closing returns to RoomListActivity, whose onResume reloads the list without the
            // deleted room.
            finish();
        }
    }

    @Override
    public void fail(String msg) {
        // Shows the Presenter's failure message as it is.
        ToastUtils.showShort(msg);
    }
}
