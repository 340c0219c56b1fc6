/*
 * Shows a list of menu titles in a bottom sheet, using a vertical RecyclerView backed by
 * BottomMenuAdapter. The constructor builds the list, optionally appends a cancel row as footer,
 * registers the item click listener and then sets the list as the dialog content. The cancel row
 * only dismisses the dialog. Once the dialog is attached to its window, the sheet container's
 * background is set to transparent.
 */
package com.jalsadex.umsremote.ui.widget.bottommenu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.listener.OnItemClickListener;

import java.util.List;

public class BottomMenuDialog extends BottomSheetDialog {

    /**
     * Margin in dp placed above and below the cancel footer; dip2px converts it to pixels for the
     * current screen.
     */
    public static final int DEFAULT_PADDING_DP = 16;

    private RecyclerView mRecyclerView;

    protected BottomMenuAdapter mBottomMenuAdapter;

    public BottomMenuDialog(@NonNull Context context, List<IBottomMenu> data,
                            OnItemClickListener onItemClickListener) {
        // Callers without the flag always get the cancel footer.
        this(context, data, true, onItemClickListener);
    }

    public BottomMenuDialog(@NonNull Context context, List<IBottomMenu> data,
                            boolean showFooter,
                            OnItemClickListener onItemClickListener) {
        super(context);
        mRecyclerView = new RecyclerView(context);
        mBottomMenuAdapter = new BottomMenuAdapter(data, R.layout.item_bottom_sheet);

        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mBottomMenuAdapter);
        if (showFooter) {
            // The footer is built after mRecyclerView exists because findFooterView inflates
            // against it.
            View footerView = findFooterView();
            mBottomMenuAdapter.setFooterView(footerView);
        }
        // A null listener is skipped, so the adapter keeps whatever click handling it has by
        // default.
        if (onItemClickListener != null) {
            mBottomMenuAdapter.setOnItemClickListener(onItemClickListener);
        }

        setContentView(mRecyclerView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sheet container is looked up here, after window attachment, when the dialog's own
        // layout is in place.
        View bottomSheet = getWindow().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
    }

    private View findFooterView() {
        // Inflating with mRecyclerView as parent but not attaching gives the view
        // RecyclerView.LayoutParams, which the cast below relies on; a null parent would leave
        // getLayoutParams returning null.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_bottom_sheet, mRecyclerView, false);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) footerView.getLayoutParams();
        layoutParams.bottomMargin = dip2px(DEFAULT_PADDING_DP);
        layoutParams.topMargin = dip2px(DEFAULT_PADDING_DP);
        TextView titleTv = footerView.findViewById(R.id.tv_item_bottom_sheet_title);
        // The footer reuses the item row layout and only replaces its title with the cancel
        // string.
        titleTv.setText(getContext().getString(R.string.cancel));
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return footerView;
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 16 dp at density 2.75
        // gives 44.0 + 0.5 = 44.5, which truncates to 44.
        return (int) (dpValue * scale + 0.5f);
    }

}
