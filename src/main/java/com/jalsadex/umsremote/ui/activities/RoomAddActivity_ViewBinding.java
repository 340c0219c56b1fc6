/*
 * Sets rvRoomAdd from the rv_room_add view, searched under the window's decor view when the
 * one-argument constructor is used. unbind nulls that field and throws if it is called a second
 * time.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class RoomAddActivity_ViewBinding implements Unbinder {
    private RoomAddActivity target;

    public RoomAddActivity_ViewBinding(RoomAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RoomAddActivity_ViewBinding(RoomAddActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not a RecyclerView.
        target.rvRoomAdd = Utils.findRequiredViewAsType(source, R.id.rv_room_add, "field 'rvRoomAdd'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomAddActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRoomAdd = null;
    }
}
