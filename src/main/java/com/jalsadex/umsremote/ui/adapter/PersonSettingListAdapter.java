/*
 * Shows the personal settings list: each SettingData row gets text, an optional icon, a weak hint
 * and an arrow shown or hidden per item. Positions passed to setCutApartRow start a group and get
 * a 50-pixel top gap. A tap hands the row's content value, not its position, to ItemClickCallback.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.SettingData;

import java.util.List;

public class PersonSettingListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;
    private int[] cutApartRow;

    public PersonSettingListAdapter(List<M> data, ItemClickCallback callback) {
        mCallback = callback;
        setData(data);
    }

    /**
     * Positions must match those bind receives; they are read again on each bind.
     */
    public void setCutApartRow(int... cutApartRow) {
        this.cutApartRow = cutApartRow;
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_setting_list_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView tvContent = holder.getView(R.id.tv_setting_content);
        tvContent.setText(((SettingData) itemBean).getContent());
        // Icon 0 means no icon; GONE takes the view out of the layout so the text moves over.
        if (((SettingData) itemBean).getIcon() != 0) {
            ((ImageView) holder.getView(R.id.img_setting_icon)).setImageResource(((SettingData) itemBean).getIcon());
            holder.getView(R.id.img_setting_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_setting_icon).setVisibility(View.GONE);
        }
        ((TextView) holder.getView(R.id.tv_setting_weak)).setText(((SettingData) itemBean).getWeak());
        // INVISIBLE keeps the arrow's space, so the text has the same width with or without an
        // arrow.
        if (!((SettingData) itemBean).isShowArrow()) {
            holder.getView(R.id.img_setting_arrow).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.img_setting_arrow).setVisibility(View.VISIBLE);
        }

        // A reused row may still hold a group gap, so the margin is cleared before the listed
        // positions get theirs.
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        if (cutApartRow != null) {
            for (int index : cutApartRow) {
                if (position == index) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    // A copy keeps the row's size and other margins while the top margin becomes
                    // 50 pixels.
                    RecyclerView.LayoutParams sub = new RecyclerView.LayoutParams(layoutParams);
                    sub.topMargin = 50;
                    holder.itemView.setLayoutParams(sub);
                }
            }
        }

        // The callback receives getContent(), the same value used for the row's text.
        holder.itemView.setOnClickListener(v -> {
            // 点击事件 回调
            mCallback.operate(((SettingData) itemBean).getContent());
        });
    }

    public interface ItemClickCallback {
        void operate(int position);
    }

}
