package com.jalsadex.umsremote.base.rv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalsadex.umsremote.base.rv.BaseViewHolder;
import com.jalsadex.umsremote.base.rv.listener.OnItemClickListener;
import com.jalsadex.umsremote.base.rv.listener.OnItemLongClickListener;

import java.util.List;

/**
 * RecyclerView adapter over mData, with an optional header first, an optional footer last, and an
 * optional empty view shown in place of the items while there are none. Positions given to bind()
 * and to the item listeners index mData, not the adapter.
 */
public abstract class BaseAdapter<M> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View types of the extra rows; grid callers give these rows the full width by type.
     */
    public static final int TYPE_EMPTY = 65520;
    public static final int TYPE_HEADER = 65521;
    public static final int TYPE_FOOTER = 65522;
    private static final int TYPE_ITEM = 0;

    protected List<M> mData;

    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * Layout of an item row of the given view type.
     */
    protected abstract int bindLayout(int viewType);

    protected abstract void bind(BaseViewHolder holder, M item, int position);

    /**
     * Keeps the caller's list itself, so later changes to it show after a notify.
     */
    public void setData(List<M> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getFooterView() {
        return mFooterView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private int getDataSize() {
        return mData == null ? 0 : mData.size();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private boolean isEmptyShown() {
        return mEmptyView != null && getDataSize() == 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + (isEmptyShown() ? 1 : getDataSize()) + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (isEmptyShown() && position == getHeaderCount()) {
            return TYPE_EMPTY;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new BaseViewHolder(mHeaderView);
            case TYPE_FOOTER:
                return new BaseViewHolder(mFooterView);
            case TYPE_EMPTY:
                return new BaseViewHolder(mEmptyView);
            default:
                return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(bindLayout(viewType), parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        final int dataPosition = position - getHeaderCount();
        // Set before bind(), so a subclass that sets its own listener on the row keeps it.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, dataPosition));
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> mOnItemLongClickListener.onItemLongClick(v, dataPosition));
        }
        bind(holder, mData.get(dataPosition), dataPosition);
    }
}
