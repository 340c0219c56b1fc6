/*
 * Lets the user pick a repeat cycle from the week names in a string array resource. initData reads
 * the current cycle under "cycle", and initView passes it with the week list to the adapter, which
 * holds the selection. When the activity is destroyed, the adapter's selection is posted as a
 * sticky EventMessage tagged 501, so a subscriber that registers later still receives it.
 */
package com.jalsadex.umsremote.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseBackActivity;
import com.jalsadex.umsremote.base.BindEventBus;
import com.jalsadex.umsremote.data.event.EventMessage;
import com.jalsadex.umsremote.ui.adapter.AlarmWeekListAdapter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class IRAlarmWeekActivity extends BaseBackActivity {

    /**
     * This is assigned by IRAlarmWeekActivity_ViewBinding during ButterKnife.bind.
     */
    RecyclerView rvWeek;

    private AlarmWeekListAdapter<String> mAdapter;
    private String selectWeek;

    /**
     * The intent carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, IRAlarmWeekActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        selectWeek = savedInstanceState.getString("cycle");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_iralarm_week;
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void acceptCycleMsg(EventMessage<String> config) {
        //接收的周期
    }

    @Override
    public void initView(@NonNull Bundle savedInstanceState, @NonNull View contentView) {
        ButterKnife.bind(this);

        // Arrays.asList gives a fixed-size list backed by the resource array.
        List<String> weekList = Arrays.asList(getResources().getStringArray(R.array.week));
        mAdapter = new AlarmWeekListAdapter<>(weekList, selectWeek);
        rvWeek.setAdapter(mAdapter);
        rvWeek.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void doBusiness() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting from onDestroy publishes the selection on every exit, including back navigation.
        // The sticky copy stays until another sticky event of the same type replaces it.
        EventBus.getDefault().postSticky(new EventMessage<>(501, mAdapter.getSelectWeek()));
    }
}
