/*
 * Shows a step that the user must confirm with a check box before going on. The binding sends
 * check changes to checkedChangedWatched, which makes the next text enabled and clickable only
 * while the box is ticked. Clicks on that text reach onViewClick, which calls the callback.
 * initView starts the text as not clickable.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseFragment;

/**
 * @description 开机成功的界面
 */
public class PowerCheckFragment extends BaseFragment {

    CheckBox rbFragmentStepCheck;
    TextView tvFragmentStepNext;

    Unbinder unbinder;
    private NextClickCallback callback;

    public PowerCheckFragment() {
    }

    /**
     * 传入回调函数
     */
    public PowerCheckFragment(NextClickCallback callback) {
        this.callback = callback;
    }

    public void setCallback(NextClickCallback callback) {
        this.callback = callback;
    }


    public interface NextClickCallback {
        void operate();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_power_check;
    }

    @Override
    public void initView(Bundle savedInstanceState, View v) {
        unbinder = ButterKnife.bind(this, v);
        // The text stays unclickable until the box is ticked. Its enabled state at start comes
        // from the layout.
        tvFragmentStepNext.setClickable(false);
    }

    /**
     * Enabled and clickable are always set together, so the text looks active exactly when a click
     * can reach onViewClick.
     */
    void checkedChangedWatched(CompoundButton check, boolean isCheck) {
        if (isCheck) {
            tvFragmentStepNext.setEnabled(true);
            tvFragmentStepNext.setClickable(true);
        } else {
            tvFragmentStepNext.setEnabled(false);
            tvFragmentStepNext.setClickable(false);
        }
    }

    void onViewClick(View view) {
        // The callback must be set before the box can be ticked and clicked, because it is called
        // without a null check.
        callback.operate();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
