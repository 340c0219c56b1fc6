/*
 * Shows a bottom sheet with a title above a grid of items from the caller's adapter, with spacing
 * added by RecyclerViewDecoration. The two-argument init fills in defaults and delegates to the
 * four-argument form, which inflates the same sheet layout as the brand dialog but uses a
 * GridLayoutManager. init must be called before show.
 */
package com.jalsadex.umsremote.ui.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalsadex.intrecommomlib.util.ScreenUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.RecyclerViewDecoration;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;

public class BottomGridDialog extends BottomSheetDialog {
    public BottomGridDialog( Context context) {
        super(context);
    }

    public BottomGridDialog( Context context, int theme) {
        super(context, theme);
    }

    protected BottomGridDialog( Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Defaults: 3 columns and 16dp of spacing.
     */
    public void init(BaseAdapter adapter, String titleStr){
        init(adapter, titleStr, 3, 16);
    }

    public void init(BaseAdapter adapter, String titleStr, int spanCount, int marginDp){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_grid, null , false);
        TextView title = view.findViewById(R.id.tv_item_bottom_sheet_title);
        title.setText(titleStr);
        RecyclerView recyclerView = view.findViewById(R.id.rv_item_bottom_sheet);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // spanCount sets the number of columns. GridLayoutManager rejects values below 1 with
        // IllegalArgumentException.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // marginDp is converted to pixels, so init(adapter, title, 4, 8) gives four columns spaced
        // by the pixel equivalent of 8dp.
        recyclerView.addItemDecoration(new RecyclerViewDecoration(ScreenUtils.dp2px(marginDp)));
        recyclerView.setAdapter(adapter);
        setContentView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }
}
