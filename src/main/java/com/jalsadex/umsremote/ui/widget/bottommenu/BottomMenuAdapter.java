/*
 * Binds each IBottomMenu item to its row in the bottom menu list by writing the item's title into
 * the row's title TextView.
 */
package com.jalsadex.umsremote.ui.widget.bottommenu;

import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.SingleAdapter;

import java.util.List;

public class BottomMenuAdapter extends SingleAdapter<IBottomMenu> {

    public BottomMenuAdapter(List<IBottomMenu> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    protected void bind(BaseViewHolder holder, IBottomMenu data, int position) {
        // The view id must exist in the layout passed to the constructor; BottomMenuDialog passes
        // item_bottom_sheet.
        TextView titleTv = holder.getView(R.id.tv_item_bottom_sheet_title);
        titleTv.setText(data.getBottomMenuTitle());
    }

}
