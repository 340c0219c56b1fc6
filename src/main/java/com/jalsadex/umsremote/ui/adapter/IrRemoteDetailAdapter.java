/*
 * Shows setting rows with an optional icon, main text and a secondary weak text, and reports the
 * tapped row position to ItemClickCallback. setCutApartRow names positions that start a new group;
 * those rows get a 50-pixel top gap and all others get none.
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

public class IrRemoteDetailAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;
    private int[] cutApartRow;

    public IrRemoteDetailAdapter(List<M> data, ItemClickCallback callback) {
        mCallback = callback;
        setData(data);
    }

    /**
     * Only bind reads these positions, so they take effect as rows are next bound; they must be
     * adapter positions as bind receives them.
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
        // An icon resource of 0 means no icon and hides the view; both branches set visibility so
        // recycled rows come out right.
        if (((SettingData) itemBean).getIcon() != 0) {
            ((ImageView) holder.getView(R.id.img_setting_icon)).setImageResource(((SettingData) itemBean).getIcon());
            holder.getView(R.id.img_setting_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_setting_icon).setVisibility(View.GONE);
        }
        ((TextView) holder.getView(R.id.tv_setting_weak)).setText(((SettingData) itemBean).getWeak());

        // A reused row may still hold a group gap, so the margin is cleared before the listed
        // positions get theirs.
        ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).topMargin = 0;
        if (cutApartRow != null) {
            for (int index : cutApartRow) {
                if (position == index) {
                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    // Copies the current params, sets the 50-pixel top margin and installs the
                    // copy, so width, height and other margins carry over.
                    RecyclerView.LayoutParams sub = new RecyclerView.LayoutParams(layoutParams);
                    sub.topMargin = 50;
                    holder.itemView.setLayoutParams(sub);
                }
            }
        }

        // The callback gets the position captured when this row was bound.
        holder.itemView.setOnClickListener(v -> {
            // 点击事件 回调
            mCallback.operate(position);
        });
    }

    public interface ItemClickCallback {
        void operate(int position);
    }

}
