/*
 * Shows RoomType entries, each with its title and icon, and reports a tap through
 * ItemClickCallback with the entry's title and a number taken from the row position. BaseAdapter
 * holds the list and calls bind and bindLayout for each row. When the RecyclerView uses a grid,
 * this adapter also sets how many columns each row spans.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.RoomType;

import java.util.List;

/**
 * 房间设置中  创建设备室内布局适配器
 */
public class RoomAddTypeListAdapter<M> extends BaseAdapter<M> {

    /**
     * Set once in the constructor and called from every row's click listener without a null check,
     * so a null callback only fails on the first tap.
     */
    private ItemClickCallback mCallback;

    public interface ItemClickCallback {
        /**
         * roomType is the tapped row's position plus one, so the first row reports 1.
         */
        void operate(String roomName, int roomType);
    }

    /**
     * Positions with view type TYPE_HEADER take the full row and all others take one span; this only
     * applies when the attached layout manager is a GridLayoutManager.
     */
    public RoomAddTypeListAdapter(List<M> list, ItemClickCallback apply) {
        mCallback = apply;
        setData(list);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        //判断是否是GridLayoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // getItemViewType and TYPE_HEADER come from BaseAdapter, and the lookup asks
                    // them again for each position the grid lays out.
                    int viewType = getItemViewType(position);
                    //该类型的条目占满整行
                    return viewType == TYPE_HEADER ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    protected void bind(BaseViewHolder myViewHolder, M data, int position) {

        TextView tvTitle = myViewHolder.getView(R.id.tv_room_type_title);

        // The cast ignores the generic M, so the list must hold RoomType objects or binding throws
        // ClassCastException.
        RoomType roomTypeBean = (RoomType) data;
        tvTitle.setText(roomTypeBean.getTitle());
        AppCompatImageView icon = myViewHolder.getView(R.id.img_room_type_icon);
        icon.setImageResource(roomTypeBean.getIconRes());
        // Example: tapping the third row (position 2) reports roomType 3. The position is captured
        // at bind time, so the number stays the same until that row is bound again.
        myViewHolder.itemView.setOnClickListener(v -> mCallback.operate(((RoomType) data).getTitle(), position + 1));
    }

    @Override
    protected int bindLayout(int viewType) {
        // Every view type uses this one layout, so a header row looks like any other row and
        // differs only in its full-row span.
        return R.layout.item_room_type_list_row;
    }

}
