/*
 * Shows rooms in a grid with one highlighted entry and passes every tapped room to
 * ItemClickCallback. An entry whose room id is "+" is never highlighted, and tapping it leaves the
 * selection as it was. Any other tap makes that position the selection and rebinds the grid.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.data.RoomData;

import java.util.List;

public class DeviceSettingRoomGridAdapter<M> extends BaseAdapter<M> {

    private ItemClickCallback mCallback;
    /**
     * Position of the highlighted room; it starts at 0, so the first entry is highlighted until
     * changed.
     */
    private int selectRoomPosition = 0;

    public DeviceSettingRoomGridAdapter(List<M> data, ItemClickCallback callback) {
        mCallback = callback;
        setData(data);
    }

    @Override
    protected int bindLayout(int viewType) {
        return R.layout.item_room_grid;
    }

    @Override
    protected void bind(BaseViewHolder holder, M itemBean, int position) {
        TextView tvContent = holder.getView(R.id.tv_item_room);
        tvContent.setText(((RoomData) itemBean).getRoomName());

        if (((RoomData) itemBean).getRoomId().equals("+")) {
            holder.getView(R.id.tv_item_room).setSelected(false);
        } else {
            ((TextView) holder.getView(R.id.tv_item_room)).setSelected(selectRoomPosition == position);
        }

        holder.itemView.setOnClickListener(v -> {
            RoomData room = (RoomData) itemBean;
            if (!room.getRoomId().equals("+")) selectRoom(position);
            mCallback.operate(room);
        });
    }

    /**
     * Can also be called from outside to preselect a position; notifyDataSetChanged rebinds all
     * rows so the old highlight clears.
     */
    public void selectRoom(int position) {
        selectRoomPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectRoomPosition() {
        return selectRoomPosition;
    }
    public interface ItemClickCallback {
        void operate(RoomData data);
    }
}
