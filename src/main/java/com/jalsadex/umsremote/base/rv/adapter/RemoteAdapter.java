/*
 * Binds device and infrared-remote entries into RecyclerView rows and spaces them in a grid. bind
 * picks the row's views by display type and fills title, status dimming, room text and icon,
 * setting each property on every call because holders are reused. RemoteViewDecoration splits a
 * fixed spacing across grid columns so outer edges and inner gaps match, skips the adapter's
 * header, footer and empty views, and shifts columns by one when a header exists.
 */
package com.jalsadex.umsremote.base.rv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.helper.GlideHelper;
import com.jalsadex.umsremote.ui.fragment.room.IBaseDeviceData;

import java.util.List;

/**
 * description: Remote Adapter
 */
public class RemoteAdapter extends SingleAdapter<IBaseDeviceData> {

    /**
     * Used in bind to resolve the fallback title string and the text colors.
     */
    private Context context;
    private String roomName;

    public RemoteAdapter(Context context, List<IBaseDeviceData> data, int layoutId, String roomName) {
        super(data, layoutId);
        this.roomName = roomName;
        this.context = context;
    }

    @Override
    protected void bind(BaseViewHolder holder, IBaseDeviceData item, int position) {
        // tvRoom starts null because type 2 rows use the device-row IDs, which have no room label,
        // so the room step below is skipped for them.
        TextView tvName, tvRoom = null;
        AppCompatImageView imgIcon;

        if (item.getDisplayDeviceType() == 2) {
            tvName = holder.getView(R.id.tv_device_row_title);
            imgIcon = holder.getView(R.id.img_device_row_icon);
        } else {
            tvName = holder.getView(R.id.tv_remote_row_title);
            imgIcon = holder.getView(R.id.img_remote_row_icon);
            tvRoom = holder.getView(R.id.tv_remote_row_room);
        }

        // A null or empty display name falls back to the generic infrared remote title.
        tvName.setText(TextUtils.isEmpty(item.getDisplayName()) ? context.getString(R.string.infrared_remote_title) : item.getDisplayName());

        // Status "0" dims title and icon to 30% opacity with a lighter grey; any other value,
        // including null, restores full opacity.
        if ("0".equals(item.getDeviceStatus())) {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.grey500));
            tvName.setAlpha(0.3f);
            imgIcon.setAlpha(0.3f);
        } else {
            tvName.setTextColor(ContextCompat.getColor(context, R.color.grey800));
            tvName.setAlpha(1.0f);
            imgIcon.setAlpha(1.0f);
        }

        // Set on every bind, so a reused row with no room name shows none.
        if (tvRoom != null) {
            tvRoom.setText(item.getDisplayRoomName());
        }

        GlideHelper.showImage(imgIcon, item.getDisplayImage(), GlideHelper.getRequestOptions(R.drawable.pic_default_small));
    }

    public static class RemoteViewDecoration extends RecyclerView.ItemDecoration {
        private int mSpace;
        private RecyclerView.LayoutManager layoutManager;

        public RemoteViewDecoration(int space) {
            this.mSpace = space;
        }

        /**
         * Returns the span count for grid and staggered-grid managers and -1 otherwise, and stores
         * the manager in layoutManager, which getItemOffsets reads afterwards.
         */
        private int getSpanCount(RecyclerView parent) {
            int spanCount = -1;
            layoutManager = parent.getLayoutManager();

            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                spanCount = grid.getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager stagger = (StaggeredGridLayoutManager) layoutManager;
                spanCount = stagger.getSpanCount();
            }
            return spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //返回位置和尺寸
            int totalSpanCount, column, position;
            boolean isHeader = false;
            RecyclerView.Adapter adapter = parent.getAdapter();

            // Header, footer and empty views return before any offset is set, so they get no
            // spacing.
            if (adapter instanceof BaseAdapter) {
                isHeader = ((BaseAdapter) adapter).getHeaderView() == null ? false : true;

                if (view == ((BaseAdapter) adapter).getHeaderView()) {
                    return;
                } else if (view == ((BaseAdapter) adapter).getFooterView()) {
                    return;
                } else if (view == ((BaseAdapter) adapter).getEmptyView()) {
                    return;
                }
            }

            totalSpanCount = getSpanCount(parent);

            if (layoutManager instanceof GridLayoutManager) {
                position = parent.getChildAdapterPosition(view);
                // With a header at position 0, positions shift by one so the first real item lands
                // in column 0.
                column = isHeader ? (position - 1) % totalSpanCount : position % totalSpanCount;
                // For column c of n spans and spacing s: left = s - c*s/n, right = (c+1)*s/n. With
                // s = 30, n = 3, columns get 30/10, 20/20, 10/30, so outer edges are 30 and each
                // gap between neighbours sums to 30; integer division can lose a pixel.
                outRect.left = mSpace - column * mSpace / totalSpanCount;
                outRect.right = (column + 1) * mSpace / totalSpanCount;

                // Bottom spacing is added only when the item count exceeds one row of spans.
                if (adapter.getItemCount() > totalSpanCount) {
                    outRect.bottom = mSpace;
                }
            }
        }
    }
}
