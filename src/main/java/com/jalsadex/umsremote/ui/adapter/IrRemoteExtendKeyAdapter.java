/*
 * Shows remote keys by display name in template rows and reports the tapped key to
 * ItemClickCallback.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.IrRemoteKey;

import java.util.List;

public class IrRemoteExtendKeyAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;

    public IrRemoteExtendKeyAdapter(List<M> data, ItemClickCallback callback) {
        // 为 Adater 设置条目数据
        setData(data);
        // 条目点击事件监听
        mCallback = callback;
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_template_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView titleTv = holder.getView(R.id.tv_item_title);
        titleTv.setText(((IrRemoteKey) itemBean).getDisplayName());
        // Every title is set selected on each bind, so all rows share the selected look.
        holder.getView(R.id.tv_item_title).setSelected(true);
        // The listener sits on the title view, not the whole row, so only taps on the title reach
        // the callback.
        holder.getView(R.id.tv_item_title).setOnClickListener(v -> {
            // 点击事件 回调
            mCallback.operate(((IrRemoteKey) itemBean));
        });
    }

    public interface ItemClickCallback {
        void operate(IrRemoteKey key);
    }

}
