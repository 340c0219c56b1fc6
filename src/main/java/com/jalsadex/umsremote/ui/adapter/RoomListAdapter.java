/*
 * Lists RoomData rooms with each room's name and a type icon, hides the row's secondary text, and
 * passes a tapped room to ItemClickCallback. Rows named through setCutApartRow get a 50-pixel top
 * gap. bind first resets the margin and then applies the gap, so recycled rows do not keep a stale
 * gap.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.helper.RoomHelper;

import java.util.List;

public class RoomListAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;
    /**
     * Positions that get the group gap; null leaves every row without one.
     */
    private int[] cutApartRow;

    public interface ItemClickCallback {
        void operate(RoomData roomData);
    }

    public RoomListAdapter(List<M> list, ItemClickCallback apply) {
        mCallback = apply;
        setData(list);
    }

    public void setCutApartRow(int... cutApartRow) {
        this.cutApartRow = cutApartRow;
    }

    @Override
    protected void bind(BaseViewHolder myViewHolder, M data, int position) {

        TextView tvTitle = myViewHolder.getView(R.id.tv_setting_content);

        RoomData room = (RoomData) data;
        tvTitle.setText(room.getRoomName());
        ImageView icon = myViewHolder.getView(R.id.img_setting_icon);
        // The room type is used directly as an index into RoomHelper.icon, so a type outside that
        // array's bounds throws ArrayIndexOutOfBoundsException.
        icon.setImageResource(RoomHelper.icon[room.getRoomType()]);
        TextView weak = myViewHolder.getView(R.id.tv_setting_weak);
        // The secondary text view is hidden on every bind, so the shared row layout never shows it
        // in this list.
        weak.setVisibility(View.GONE);
        // A reused row may still hold a group gap, so the margin is cleared before the listed
        // positions get theirs.
        ((RecyclerView.LayoutParams) myViewHolder.itemView.getLayoutParams()).topMargin = 0;
        if (cutApartRow != null) {
            for (int row : cutApartRow) {
                if (position == row) {
                    // The copy keeps the row's size and other margins, so only the top margin
                    // differs from the other rows.
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(myViewHolder.itemView.getLayoutParams());
                    //设置局部MaginTop
                    params.topMargin = 50;
                    myViewHolder.itemView.setLayoutParams(params);
                }
            }
        }
        // The whole RoomData object is handed over, not just its name or position, so the callback
        // can read every field of the tapped room.
        myViewHolder.itemView.setOnClickListener(v -> mCallback.operate(((RoomData) data)));

    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_setting_list_large_row;
    }

}
