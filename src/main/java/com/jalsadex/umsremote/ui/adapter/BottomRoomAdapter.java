/*
 * Lists rooms in a bottom picker with name, type icon and a check mark on the room matching
 * currentRoom; updateSelected moves the mark by rebinding every row.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.adapter.SingleAdapter;
import com.jalsadex.umsremote.data.RoomData;
import com.jalsadex.umsremote.helper.RoomHelper;

import java.util.List;

public class BottomRoomAdapter extends SingleAdapter<RoomData> {

    private RoomData currentRoom = null;

    public BottomRoomAdapter(List<RoomData> data, int layoutId, RoomData currentRoom) {
        super(data, layoutId);
        this.currentRoom = currentRoom;
    }

    public void updateSelected(RoomData room) {
        this.currentRoom = room;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(BaseViewHolder holder, RoomData itemBean, int position) {
        TextView tvRoom = holder.getView(R.id.tv_bottom_room_content);
        ImageView imgRoom = holder.getView(R.id.img_bottom_room_icon);
        ImageView imgSelected = holder.getView(R.id.img_bottom_room_checked);

        // The mark is hidden first so recycled rows lose an old mark; a match is the same id
        // reference or equal ids, and a null currentRoom marks nothing.
        imgSelected.setVisibility(View.GONE);
        if (currentRoom != null && (itemBean.getRoomId() == currentRoom.getRoomId()
                || (itemBean.getRoomId() != null && itemBean.getRoomId().equals(currentRoom.getRoomId())))) {
            imgSelected.setVisibility(View.VISIBLE);
        }
        tvRoom.setMaxEms(20);
        tvRoom.setText(itemBean.getRoomName());
        // The room type is used directly as an index into RoomHelper.NORMAL_ICON.
        imgRoom.setImageResource(RoomHelper.NORMAL_ICON[itemBean.getRoomType()]);
    }
}
