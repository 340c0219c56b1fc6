/*
 * Shows one room's devices in a two-column grid and keeps the host's pull-to-refresh enabled only
 * while the list sits at its top. Data arrives through setRoomData or initData, which both replace
 * mRemotes; setRoomData also pushes the new list into the adapter once initView has built it. Item
 * taps are forwarded to HomePageActivity with the tapped row. If mRoomData is still null when
 * initView runs, no list, adapter or listeners are created, and the methods that touch them fall
 * back to null checks.
 */
package com.jalsadex.umsremote.ui.fragment.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalsadex.intrecommomlib.util.ScreenUtils;
import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.rv.adapter.BaseAdapter;
import com.jalsadex.umsremote.base.rv.adapter.RemoteAdapter;
import com.jalsadex.umsremote.base.rv.listener.OnItemClickListener;
import com.jalsadex.umsremote.helper.RoomHelper;
import com.jalsadex.umsremote.ui.activities.HomePageActivity;
import com.jalsadex.umsremote.ui.activities.PhoneBindActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomFragment extends BaseRoomFragment {
    private RecyclerView mRecyclerRemote;
    /**
     * Starts as an empty list so size checks work before any room data arrives. It may later
     * become whatever getDisplayDevices returns, including null.
     */
    private List<IBaseDeviceData> mRemotes = new ArrayList<>();
    private RemoteAdapter         mRemoteAdapter;

    @Override
    public int bindLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        // Without room data, the room type needed to pick layouts is unknown, so the view stays
        // empty. mRecyclerRemote and mRemoteAdapter then remain null.
        if (mRoomData == null) {
            return;
        }
        mRecyclerRemote = findViewById(R.id.rv_home_page_remote);
        // The adapter is built with whatever list mRemotes holds at this moment. A TYPE_COLLECTION
        // room uses the remote-list row layout; any other type uses the device-list row layout.
        mRemoteAdapter = new RemoteAdapter(mActivity, mRemotes,
                mRoomData.getRoomType() == RoomHelper.TYPE_COLLECTION ? R.layout.item_row_remote_list : R.layout.item_row_device_list,
                mRoomData != null ? mRoomData.getRoomName() : null);
        // Two columns, so a regular device item returning span 1 shares its row with the next one.
        // A full-width view returns getSpanCount(), here 2, and takes a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Header, footer and empty views span the full row; other items take one cell.
            @Override
            public int getSpanSize(int position) {
                int itemViewType = mRemoteAdapter.getItemViewType(position);
                if (BaseAdapter.TYPE_HEADER == itemViewType && mRemoteAdapter.getHeaderView() != null) {
                    return layoutManager.getSpanCount();
                }
                if (BaseAdapter.TYPE_HEADER == itemViewType && mRemoteAdapter.getFooterView() != null) {
                    return layoutManager.getSpanCount();
                }
                if (BaseAdapter.TYPE_EMPTY == itemViewType && mRemoteAdapter.getEmptyView() != null) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        mRecyclerRemote.setLayoutManager(layoutManager);
        mRecyclerRemote.setAdapter(mRemoteAdapter);
        // The empty-state layout is also chosen by room type. It is inflated against the
        // RecyclerView for its layout params but not attached (false), because the adapter decides
        // when to show it.
        View emptyView = getLayoutInflater().inflate(mRoomData.getRoomType() == RoomHelper.TYPE_COLLECTION ? R.layout.item_empty_device_collection_home_page : R.layout.item_empty_device_home_page, mRecyclerRemote, false);
        TextView mTvEmpty = emptyView.findViewById(R.id.tv_device_empty_room);
        String roomName = mRoomData != null ? mRoomData.getRoomName() : null;
        mRemoteAdapter.setEmptyView(emptyView);
        // 8dp is converted to pixels for the spacing between grid cells.
        RemoteAdapter.RemoteViewDecoration decoration = new RemoteAdapter.RemoteViewDecoration(ScreenUtils.dp2px(8));
        mRecyclerRemote.addItemDecoration(decoration);
        // pos is used directly as an index into mRemotes. The click only does something when the
        // hosting activity is HomePageActivity.
        mRemoteAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (mActivity instanceof HomePageActivity) {
                    ((HomePageActivity) mActivity).handleDeviceItemClick(mRemotes.get(pos));
                }
            }
        });
        mRecyclerRemote.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 列表滚动到顶部时, 可下拉
                if (mRefreshLayout != null) {
                    // Runs on every scroll event, so refresh is re-evaluated continuously as the
                    // list moves.
                    mRefreshLayout.setAble(!recyclerView.canScrollVertically(-1));
                }
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // The login button opens PhoneBindActivity; any other id falls through to the base
            // fragment's handler.
            case R.id.btn_account_empty_login: {
                startActivity(new Intent(getContext(), PhoneBindActivity.class), null);
            }
            break;
            default:
                super.onWidgetClick(view);
        }
    }

    @Override
    public void onFragmentSelected() {
        if (mRefreshLayout != null) {
            // Mirrors the scroll listener's rule when this page becomes selected. Refresh is
            // allowed if the list is null or empty, the view was never built, or the list is
            // already at its top.
            mRefreshLayout.setAble(mRemotes == null || mRemotes.isEmpty() ||  mRecyclerRemote == null || !mRecyclerRemote.canScrollVertically(-1));
        }
    }

    @Override
    public void onUnFragmentSelected() {
        // nothing
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (mRoomData != null) {
            // Only reassigns the field. The adapter is not updated here, unlike in setRoomData.
            mRemotes = mRoomData.getDisplayDevices();
        }
    }

    @Override
    public void setRoomData(IBaseRoomData mRoomData) {
        // A null room is ignored, so the previous data and list stay in place.
        if (mRoomData == null) {
            return;
        }
        super.setRoomData(mRoomData);
        // The parameter shadows the field, so this reads through this.mRoomData; after the super
        // call, both refer to the same object.
        mRemotes = this.mRoomData.getDisplayDevices();
        // Before initView has run the adapter is null, and only the field is updated. initView
        // later hands that list to the new adapter.
        if (mRemoteAdapter != null) {
            mRemoteAdapter.setData(mRemotes);
            mRemoteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getFirstItemView() {
        try {
            // Returns a view only when the room has exactly one row. If mRemotes is null, size()
            // throws, and the catch below turns that into null.
            if (mRecyclerRemote != null && mRecyclerRemote.getLayoutManager() != null && mRemotes.size() == 1) {
                return mRecyclerRemote.getLayoutManager().getChildAt(0);
            }
        } catch (Exception e){
            return null;
        }
        return null;
    }

    @Override
    public void doBusiness() {
    }
}
