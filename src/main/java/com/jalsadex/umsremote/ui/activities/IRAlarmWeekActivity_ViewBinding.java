/*
 * Assigns the week RecyclerView of the week activity from a root view, which by default is the
 * window decor view. unbind clears that single field.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

/**
 * Activity类 ViewBinding
 */
public class IRAlarmWeekActivity_ViewBinding implements Unbinder {
    private IRAlarmWeekActivity target;



    public IRAlarmWeekActivity_ViewBinding(IRAlarmWeekActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IRAlarmWeekActivity_ViewBinding(IRAlarmWeekActivity target, View source) {
        this.target = target;

        // This throws if rv_week is absent or not a RecyclerView.
        target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IRAlarmWeekActivity target = this.target;
        // Calling unbind twice throws because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvWeek = null;
    }
}
