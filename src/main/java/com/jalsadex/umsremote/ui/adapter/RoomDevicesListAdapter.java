/*
 * Lists DeviceData names in a single-layout RecyclerView and can push chosen rows down to split
 * the list into groups. Callers set the split positions with setCutApartRow. bind reads those
 * positions each time a row is bound, so a change only shows once the affected rows are bound
 * again.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.DeviceData;

import java.util.List;

/**
 * 房间详情 当前房间的设备列表
 */
public class RoomDevicesListAdapter<M> extends BaseAdapter<M> {

    /**
     * Adapter positions that start a new group and get a top gap; null means no gaps.
     */
    private int[] cutApartRow;

    public RoomDevicesListAdapter(List<M> data) {
        setData(data);
    }

    /**
     * Example: setCutApartRow(0, 3) gives rows 0 and 3 a gap. Calling it with no arguments stores
     * an empty array, so no row gets one.
     */
    public void setCutApartRow(int... cutApartRow) {
        this.cutApartRow = cutApartRow;
    }

    @Override
    protected void bind(BaseViewHolder myViewHolder, M data, int position) {
        TextView textView = myViewHolder.getView(R.id.tv_setting_content);
        textView.setText(((DeviceData) data).getDeviceName());
        // A reused row may still hold a group gap, so the margin is cleared before the listed
        // positions get theirs.
        ((RecyclerView.LayoutParams) myViewHolder.itemView.getLayoutParams()).topMargin = 0;
        if (cutApartRow != null) {
            for (int row : cutApartRow) {
                if (position == row) {
                    // Copies the current params, keeping width, height and the other margins, and
                    // changes only the top margin. LayoutParams margins are in pixels, so the 50
                    // does not scale with screen density.
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(myViewHolder.itemView.getLayoutParams());
                    //设置局部MaginTop
                    params.topMargin = 50;
                    myViewHolder.itemView.setLayoutParams(params);
                }
            }
        }

    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_brand_list_row;
    }

}
