/*
 * Shows one fixed row for adding a remote under a header with the category label; tapping the row
 * opens IRDeviceAddActivity from the context given to the constructor.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.ui.activities.IRDeviceAddActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceAddRowListAdapter extends BaseAdapter {

    private Context mContext;

    public DeviceAddRowListAdapter(Context context) {
        this.mContext = context;
        // A single empty string is stored only so the adapter has one row to bind; bind never
        // reads its value.
        List<String> datas = new ArrayList<>();
        datas.add("");
        setData(datas);
        // The header is inflated with no parent, given the category text at 18sp, then handed to
        // the base adapter.
        View headerView = LayoutInflater.from(context).inflate(R.layout.item_header_info, null);
        ((TextView) headerView.findViewById(R.id.tv_head_msg)).setText(R.string.u_category);
        ((TextView) headerView.findViewById(R.id.tv_head_msg)).setTextSize(18f);
        setHeaderView(headerView);
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_device_add_row;
    }

    @Override
    protected void bind(BaseViewHolder holder, Object itemBean, int position) {
        TextView titleTv = holder.getView(R.id.tv_device_add_title);
        titleTv.setText(R.string.u_remote);
        AppCompatImageView img = holder.getView(R.id.img_device_add_icon);
        img.setImageResource(R.drawable.ico_u_device_remote);
        // A fresh listener is set on each bind, so any view this row reuses opens the same screen.
        holder.itemView.setOnClickListener(v -> {
            mContext.startActivity(new Intent(mContext, IRDeviceAddActivity.class));
        });
    }
}
