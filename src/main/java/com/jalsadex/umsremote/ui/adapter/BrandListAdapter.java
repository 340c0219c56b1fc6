/*
 * Lists brand names, reports the tapped IrBrand through ItemClickCallback, and maps an index
 * letter to a list position in getSelectPosition.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.IrBrand;
import com.jalsadex.umsremote.utils.PinYinUtil;

import java.util.List;

public class BrandListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;

    public BrandListAdapter(List<M> data, ItemClickCallback callback) {
        // 为 Adater 设置条目数据
        setData(data);
        // 条目点击事件监听
        mCallback = callback;
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_brand_list_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView titleTv = holder.getView(R.id.tv_setting_content);
        titleTv.setText(((IrBrand) itemBean).getName());

        holder.itemView.setOnClickListener(v -> {
            // 点击事件 回调
            mCallback.operate(((IrBrand) itemBean));
        });
    }

    public interface ItemClickCallback {
        void operate(IrBrand brand);
    }

    /**
     * Returns the first position whose initial from PinYinUtil.getFirstSpell equals key, ignoring
     * case; with names whose initials are A and B, key "b" gives 1. Key "#" returns 0 at the first
     * row that does not match, and an empty list or no match also returns 0.
     */
    public int getSelectPosition(String key) {
        for (int i = 0; i < getItemCount(); i++) {
            String firstSpell = PinYinUtil.getFirstSpell(((IrBrand) mData.get(i)).getName());
            if (String.valueOf(firstSpell.charAt(0)).equalsIgnoreCase(key)) {
                return i;
            } else if (key.equals("#")) {
                return 0;
            }
        }
        return 0;
    }

}
