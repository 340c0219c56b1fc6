/*
 * Lists the device types that can be added, in a three-column grid. Picking one opens
 * IRBrandListActivity with that type id under the "device" key.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseBackActivity;
import com.jalsadex.umsremote.base.rv.RecyclerViewDecoration;
import com.jalsadex.umsremote.data.DeviceType;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.ui.adapter.IrRemoteAddTypeListAdapter;

import java.util.List;

/**
 * 遥控器添加界面
 */
public class IRRemoteAddActivity extends BaseBackActivity {
    /**
     * Assigned by the generated binding when initView calls ButterKnife.bind.
     */
    RecyclerView rvDeviceAdd;

    /**
     * Starts this screen from any Context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, IRRemoteAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_remote_add;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this);
    }

    @Override
    public void doBusiness() {
        // The adapter reports the chosen type's id through the lambda.
        List<DeviceType> remoteList = RemoteHelper.getAddDeviceTypeList();
        IrRemoteAddTypeListAdapter addTypeListAdapter = new IrRemoteAddTypeListAdapter(remoteList, type -> {
            Bundle bundle = new Bundle();
            // The "device" key carries the int type id to the brand list.
            bundle.putInt("device", type);
            startActivity(IRBrandListActivity.class, bundle);
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The adapter and layout manager are set on rvDeviceAdd, which must already be bound by
        // initView.
        rvDeviceAdd.setAdapter(addTypeListAdapter);
        rvDeviceAdd.setLayoutManager(layoutManager);
        rvDeviceAdd.addItemDecoration(new RecyclerViewDecoration(1));
    }
}
