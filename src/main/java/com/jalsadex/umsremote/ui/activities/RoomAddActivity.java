/*
 * Lets a signed-in user pick a room type from a grid, name it in a dialog and create the room
 * through the Presenter. The current room list arrives in a sticky EventMessage of type 2. On
 * success the new room is appended and the list is posted again as a sticky type-2 event, then the
 * screen closes. doBusiness sends users with no stored User to PhoneBindActivity.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.block.room.Contract;
import com.jalsadex.umsremote.block.room.Model;
import com.jalsadex.umsremote.block.room.Presenter;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.helper.DialogHelper;
import com.jalsadex.umsremote.helper.RoomHelper;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.RoomManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.RoomAddTypeListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class RoomAddActivity extends BaseActivity implements Contract.View {

    RecyclerView rvRoomAdd;
    private Presenter mPresenter;
    private User user;
    /**
     * Set only by a type-2 event and null until one arrives; success appends to this same list
     * object.
     */
    private List<RoomData> mRoomList;

    @Override
    public int bindLayout() {
        return R.layout.activity_room_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    // Event type 2 carries the room list
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage<List<RoomData>> message) {
        // sticky = true delivers a type-2 event posted before this activity subscribed; messages
        // of other types are ignored.
        if (message.getType() == 2) {
            mRoomList = message.getData();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        // A tap gives the type's name and type. The dialog opens with that name filled in and at
        // most ROOM_NAME_MAXLENGTH characters. On confirm the stored user is read again, and the
        // request is sent only if one exists.
        RoomAddTypeListAdapter roomAdapter = new RoomAddTypeListAdapter<>(RoomHelper.getRoomType(this), (name, type) -> {
            DialogHelper.showInputDialog(getSupportFragmentManager(), getString(R.string.modify_room_name), name, RoomManage.DefaultValue.ROOM_NAME_MAXLENGTH, add_name -> {
                user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
                if (user != null) {
                    mPresenter.addRoom(RoomManage.ParameterJson.addRoom(user.getUserId(), add_name, type), UserManage.getUserToken());
                }
            });
        });
        // Three type cells per row.
        rvRoomAdd.setLayoutManager(new GridLayoutManager(this, 3));
        rvRoomAdd.setAdapter(roomAdapter);
        // Passing the list as parent gives the header matching layout params; attach is false
        // because the adapter places it as a header.
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.item_header_info, rvRoomAdd, false);
        TextView tvHeadMsg = headView.findViewById(R.id.tv_head_msg);
        tvHeadMsg.setText(R.string.select_room_type);
        roomAdapter.setHeaderView(headView);
    }

    @Override
    public void doBusiness() {
        // unique() returns null when no user row is stored, which sends the user to bind a phone
        // and closes this screen.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user == null) {
            startActivity(PhoneBindActivity.class, null);
            finish();
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof RoomData) {
            ToastUtils.showShort(R.string.add_success);
            // If no list was received, nothing is appended and the event carries null data.
            if (mRoomList != null) {
                mRoomList.add((RoomData) data);
            }
            // Posted sticky so a subscriber that registers later still gets the updated list.
            EventBus.getDefault().postSticky(new EventMessage<>(2, mRoomList));
            finish();
        }
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showShort(msg);
    }
}
