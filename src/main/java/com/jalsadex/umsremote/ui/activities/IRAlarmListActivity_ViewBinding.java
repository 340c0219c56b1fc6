/*
 * Binds the alarm list activity's toolbar "more" button and alarm RecyclerView from a root view.
 * It sends clicks on the "more" and back toolbar buttons to the activity's single onClick through
 * debouncing listeners. The one-argument constructor uses the window decor view as the root, so
 * the layout must already be set when it runs. unbind reverses the work by clearing the target's
 * fields and detaching both listeners.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

/**
 * Activity类 ViewBinding
 */
public class IRAlarmListActivity_ViewBinding implements Unbinder {
    private IRAlarmListActivity target;

    /**
     * These views are kept so unbind can detach their click listeners after the target's fields
     * are cleared.
     */
    private View btnToolbarMoreView;
    private View btnToolbarBackView;

    public IRAlarmListActivity_ViewBinding(IRAlarmListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IRAlarmListActivity_ViewBinding(final IRAlarmListActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, and the description string names
        // both for the error Butter Knife raises if the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_toolbar_more, "field 'btnToolbarMore' and method 'onClick'");
        target.btnToolbarMore = Utils.castView(view, R.id.btn_toolbar_more, "field 'btnToolbarMore'", ImageView.class);
        btnToolbarMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rvAlarmList = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rvAlarmList'", RecyclerView.class);
        // The back button gets only a click handler and no field on the activity, so onClick must
        // tell the two buttons apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onClick'");
        btnToolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        IRAlarmListActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnToolbarMore = null;
        target.rvAlarmList = null;

        btnToolbarMoreView.setOnClickListener(null);
        btnToolbarMoreView = null;
        btnToolbarBackView.setOnClickListener(null);
        btnToolbarBackView = null;
    }
}
