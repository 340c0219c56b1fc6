/*
 * Lists the current user's rooms under a "my room" header and opens RoomDetailActivity for a
 * tapped room, or RoomAddActivity from the toolbar. The adapter starts empty, and rooms arrive
 * from the Presenter's rel request, whose RoomRelData result replaces the adapter's data. The
 * request is sent from doBusiness and again in every onResume, so coming back from the detail or
 * add screen shows the current list. With no stored user, the screen moves to PhoneBindActivity
 * and closes.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalsadex.intrecommomlib.util.ui.ToastUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.block.user.Contract;
import com.jalsadex.umsremote.block.user.Model;
import com.jalsadex.umsremote.block.user.Presenter;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.data.RoomRelData;
import com.jalsadex.umsremote.data.User;
import com.jalsadex.umsremote.manage.GreenDaoManage;
import com.jalsadex.umsremote.manage.UserManage;
import com.jalsadex.umsremote.network.schedulers.SchedulerProvider;
import com.jalsadex.umsremote.ui.adapter.RoomListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RoomListActivity extends BaseActivity implements Contract.View {
    /**
     * Holds the rooms plus a header view, and setData swaps in a new list that
     * notifyDataSetChanged then redraws.
     */
    private RoomListAdapter<RoomData> mAdapter;
    private Presenter mPresenter;
    RecyclerView rvRoomList;
    TextView tvToolbarRight;
    private User user;

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_room_list;
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        ButterKnife.bind(this);
        tvToolbarRight.setText(R.string.room_add_title);
        mPresenter = new Presenter(new Model(), this, SchedulerProvider.getInstance());
        //房间列表
        mAdapter = new RoomListAdapter<>(new ArrayList<>(), data -> {
            Bundle bundleRoom = new Bundle();
            bundleRoom.putSerializable("room", data);
            startActivity(RoomDetailActivity.class, bundleRoom);
        });
        rvRoomList.setLayoutManager(new LinearLayoutManager(this));
        rvRoomList.setAdapter(mAdapter);
        // Inflated against the list for its layout parameters but not attached, and the adapter
        // places it as the header.
        View header = LayoutInflater.from(mActivity).inflate(R.layout.item_header_info, rvRoomList, false);
        TextView tvMessage = header.findViewById(R.id.tv_head_msg);
        tvMessage.setText(R.string.my_room);
        mAdapter.setHeaderView(header);
    }

    @Override
    public void doBusiness() {
        // With no stored user there is no id for the request, so the screen hands over to
        // PhoneBindActivity and closes, and the return keeps the request from running.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user == null) {
            startActivity(PhoneBindActivity.class, null);
            finish();
            return;
        }
        mPresenter.rel(UserManage.relParameterJson(user.getUserId()), UserManage.getUserToken());
    }

    //更新房间列表
    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the request each time the screen returns, and a missing user here only skips it,
        // since doBusiness handles the redirect.
        user = GreenDaoManage.getInstance().getNewSession().getUserDao().queryBuilder().unique();
        if (user != null)
            mPresenter.rel(UserManage.relParameterJson(user.getUserId()), UserManage.getUserToken());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            // The right toolbar text, labelled in initView, opens the add screen, and a new room
            // appears when onResume reloads the list.
            case R.id.tv_toolbar_right:
                startActivity(RoomAddActivity.class, null);
                break;
        }
    }

    @Override
    public void success(Object object) {
        // Other result types are ignored, and getRooms replaces the whole list rather than merging
        // into it.
        if (object instanceof RoomRelData) {
            RoomRelData roomRelData = (RoomRelData) object;
            List<RoomData> roomList = roomRelData.getRooms();
            mAdapter.setData(roomList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showShort(msg);
    }
}
