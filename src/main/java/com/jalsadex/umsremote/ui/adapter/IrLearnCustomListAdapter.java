/*
 * Lists IrRemoteKey items by name and hands the tapped key to ItemClickCallback.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.IrRemoteKey;

import java.util.List;

public class IrLearnCustomListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;

    public IrLearnCustomListAdapter(List<M> data, ItemClickCallback callback) {
        // 为 Adater 设置条目数据
        setData(data);
        // 条目点击事件监听
        mCallback = callback;
    }

    @Override
    protected int bindLayout(int viewType) {
        // Reuses the brand row layout, so the name goes into tv_setting_content.
        return R.layout.item_brand_list_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView titleTv = holder.getView(R.id.tv_setting_content);
        titleTv.setText(((IrRemoteKey) itemBean).getName());

        // The listener is set on every bind so a recycled row reports the key it now shows.
        holder.itemView.setOnClickListener(v -> {
            // 点击事件 回调
            mCallback.operate(((IrRemoteKey) itemBean));
        });
    }

    public interface ItemClickCallback {
        void operate(IrRemoteKey key);
    }
}
