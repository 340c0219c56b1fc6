/*
 * Lists device types with title and icon, and reports the tapped type's int code to
 * ItemClickCallback instead of the DeviceType or its position.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.DeviceType;

import java.util.List;

public class IrRemoteAddTypeListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;

    public IrRemoteAddTypeListAdapter(List<M> data, ItemClickCallback callback) {
        mCallback = callback;
        setData(data);
    }

    @Override
    protected int bindLayout(int viewType) {
        // Shares item_device_add_row with DeviceAddRowListAdapter, so both read the same title and
        // icon ids.
        return R.layout.item_device_add_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView titleTv = holder.getView(R.id.tv_device_add_title);
        titleTv.setText(((DeviceType) itemBean).getTitle());
        AppCompatImageView img = holder.getView(R.id.img_device_add_icon);
        img.setImageResource(((DeviceType) itemBean).getIconRes());
        // Only getType() is passed on, so the caller gets neither the title nor the position.
        holder.itemView.setOnClickListener(v -> {
            // 点击事件 回调
            mCallback.operate(((DeviceType) itemBean).getType());
        });
    }

    public interface ItemClickCallback {
        void operate(int type);
    }
}
