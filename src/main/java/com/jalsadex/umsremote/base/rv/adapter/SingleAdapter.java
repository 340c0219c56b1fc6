/*
 * Base for adapters whose rows all inflate one layout, returned by bindLayout for every view type.
 */
package com.jalsadex.umsremote.base.rv.adapter;

import java.util.List;

public abstract class SingleAdapter<M> extends BaseAdapter<M> {

    private final int mLayoutId;

    public SingleAdapter(List<M> data, int layoutId) {
        setData(data);
        mLayoutId = layoutId;
    }

    @Override
    protected int bindLayout(int itemViewType) {
        return mLayoutId;
    }
}
