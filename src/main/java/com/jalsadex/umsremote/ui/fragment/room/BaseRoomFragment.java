/*
 * Holds the room data and the optional pull-to-refresh layout that room pages share, and answers
 * the room-view queries for icon, id and icon spans from that data. Every getter here reads
 * mRoomData, so setRoomData must be called with a non-null value before any of them, or they throw
 * NullPointerException.
 */
package com.jalsadex.umsremote.ui.fragment.room;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;

import com.jalsadex.intrecommomlib.util.ui.widget.refresh.PullToRefreshLayout;
import com.jalsadex.umsremote.UtilsApp;
import com.jalsadex.umsremote.base.BaseFragment;
import com.jalsadex.umsremote.helper.RoomHelper;

public abstract class BaseRoomFragment extends BaseFragment implements IBaseRoomView {

    protected PullToRefreshLayout mRefreshLayout;

    protected IBaseRoomData mRoomData = null;
    public IBaseRoomData getRoomData() {
        return mRoomData;
    }
    public void setRoomData(IBaseRoomData roomData) {
        this.mRoomData = roomData;
    }
    public void setRefreshLayout(PullToRefreshLayout refreshlayout) {
        mRefreshLayout = refreshlayout;
    }
    @Override
    public Drawable getRoomIcon() {
        // The room type is unboxed and used as an index into RoomHelper.icon, so a null type or a
        // value outside that array's bounds throws. The drawable is loaded through the application
        // instance rather than the fragment's context.
        return ContextCompat.getDrawable(UtilsApp.getInstance(), RoomHelper.icon[mRoomData.getRoomType()]);
    }
    @Override
    public String getRoomId() {
        return mRoomData.getRoomId();
    }
    @Override
    public SpannableString getRoomIconSpan() {
        // Same lookup as the selected span below, differing only in the false flag passed to
        // RoomHelper.
        return RoomHelper.getRoomIconSpan(mRoomData.getRoomType(), false);
    }
    @Override
    public SpannableString getRoomSelectedIconSpan() {
        return RoomHelper.getRoomIconSpan(mRoomData.getRoomType(), true);
    }
}
