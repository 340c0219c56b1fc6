/*
 * Lists the device types whose remotes can be copied by learning, in a three-column grid. Picking
 * a type opens IRLearnTemplateActivity with that type id, or IRRemoteCustomAddActivity for the
 * CUSTOM type. A two-page first-run guide introduces the screen.
 */
package com.jalsadex.umsremote.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.app.hubert.guide.model.RelativeGuide;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseActivity;
import com.jalsadex.umsremote.data.DeviceType;
import com.jalsadex.umsremote.helper.RemoteHelper;
import com.jalsadex.umsremote.ui.adapter.IrRemoteAddTypeListAdapter;

import java.util.List;

/**
 * 复制遥控器
 */
public class IRRemoteCloneActivity extends BaseActivity {

    /**
     * Assigned by the generated binding when initView calls ButterKnife.bind.
     */
    RecyclerView rvRemoteClone;

    @Override
    public int bindLayout() {
        return R.layout.activity_remote_clone;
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
        List<DeviceType> remoteList = RemoteHelper.getCloneDeviceTypeList();
        IrRemoteAddTypeListAdapter irRemoteAddTypeListAdapter = new IrRemoteAddTypeListAdapter(remoteList, typeId -> {
            Bundle bundle = new Bundle();
            // IRLearnTemplateActivity finds no "remote" entry here, so it treats the remote as new
            // and reads its type from "device".
            bundle.putInt("device", typeId);
            if (typeId != RemoteHelper.CUSTOM) {
                startActivity(IRLearnTemplateActivity.class, bundle);
            } else {
                startActivity(IRRemoteCustomAddActivity.class, bundle);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvRemoteClone.setLayoutManager(gridLayoutManager);
        rvRemoteClone.setAdapter(irRemoteAddTypeListAdapter);
        // Runs after the adapter is set, so the list the guide highlights is already in place.
        initGuideView();
    }

    private void initGuideView() {
        // Tapping the highlighted list inside the guide does nothing beyond what the guide library
        // does itself.
        HighlightOptions options = new HighlightOptions.Builder()
                .setRelativeGuide(new RelativeGuide(R.layout.item_guide_learn_type, Gravity.BOTTOM))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();
        // The first page is a full guide layout; the second highlights the type list with a hint
        // below it.
        NewbieGuide.with(this)
                .setLabel("learnGuide")
                .addGuidePage(GuidePage.newInstance().setLayoutRes(R.layout.item_guide_learn))
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(rvRemoteClone, options))
                .show();
    }
}
