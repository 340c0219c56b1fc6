/*
 * Shows a bottom sheet whose whole content is a vertical RecyclerView built in code and filled by
 * the caller's adapter. There is no title; init must run before show.
 */
package com.jalsadex.umsremote.ui.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;

public class BottomListDialog extends BottomSheetDialog {
    public BottomListDialog( Context context) {
        super(context);
    }

    public BottomListDialog( Context context, int theme) {
        super(context, theme);
    }

    protected BottomListDialog( Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(BaseAdapter adapter){
        // Created in code with the dialog's context rather than inflated, so there is no layout
        // resource and no title view.
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        // Set without explicit layout params, unlike the sibling dialogs, so the sheet's default
        // params apply.
        setContentView(recyclerView);
    }
}
