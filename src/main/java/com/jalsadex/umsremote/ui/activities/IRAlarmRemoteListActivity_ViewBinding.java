/*
 * Assigns the toolbar title TextView and the IR list RecyclerView of the remote list activity from
 * a root view. The single-argument form uses the window decor view as the root. No listeners are
 * attached, so unbind only clears the two fields, and a second unbind throws.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

/**
 * Activity类 ViewBinding
 */
public class IRAlarmRemoteListActivity_ViewBinding implements Unbinder {
    private IRAlarmRemoteListActivity target;

    public IRAlarmRemoteListActivity_ViewBinding(IRAlarmRemoteListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IRAlarmRemoteListActivity_ViewBinding(IRAlarmRemoteListActivity target, View source) {
        this.target = target;

        // Butter Knife throws if the id is missing from the root view or the view is not of the
        // given type.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.rvIrList = Utils.findRequiredViewAsType(source, R.id.rv_ir_list, "field 'rvIrList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        IRAlarmRemoteListActivity target = this.target;
        // After the first unbind, target is null, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.rvIrList = null;
    }
}
