/*
 * Shows a bottom sheet with a title above a vertical list driven by the caller's adapter. init
 * must be called before show: it inflates the sheet layout, sets the title, attaches a vertical
 * LinearLayoutManager with the default item animator, and installs the view full-width with
 * wrap-content height.
 */
package com.jalsadex.umsremote.ui.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;

public class BottomBrandDialog extends BottomSheetDialog{
    public BottomBrandDialog( Context context) {
        super(context);
    }

    public BottomBrandDialog( Context context, int theme) {
        super(context, theme);
    }

    protected BottomBrandDialog( Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void init(BaseAdapter adapter, String titleStr){
        // Inflated with no parent, so the layout's root params are not applied. setContentView
        // below supplies the width and height instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_grid, null , false);
        TextView title = view.findViewById(R.id.tv_item_bottom_sheet_title);
        title.setText(titleStr);
        RecyclerView recyclerView = view.findViewById(R.id.rv_item_bottom_sheet);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // MATCH_PARENT width spans the sheet; WRAP_CONTENT height lets the sheet grow with the
        // list up to the bottom-sheet limits.
        setContentView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
