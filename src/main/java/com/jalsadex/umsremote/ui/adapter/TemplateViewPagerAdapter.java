/*
 * Feeds a ViewPager with pages from a list of views the caller has already built, one page per
 * list entry. It also builds the matching tab views. The pager adds a view to the container in
 * instantiateItem and removes it in destroyItem. The view itself serves as the page key, which
 * isViewFromObject compares by identity.
 */
package com.jalsadex.umsremote.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsadex.umsremote.R;

import java.util.List;

/**
 * 遥控器Viewpager适配器
 */
public class TemplateViewPagerAdapter extends PagerAdapter {

    private List<View> mList;
    private Context mContext;

    public TemplateViewPagerAdapter(List<View> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // addView throws if the child already has a parent, so the view is first removed from this
        // container in case it is still attached there. removeView does nothing when the view is
        // not a child.
        container.removeView(mList.get(position));
        container.addView(mList.get(position));
        return mList.get(position);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns null for a null list or an out-of-range position. Positions 0, 1 and 2 get the left,
     * center and right tab layouts, so a list of more than three views throws at position 3.
     * Inflating with a null parent drops the root's layout params.
     */
    public View getCustomView(int position, String type) {
        if (mList == null) return null;
        if (position >= mList.size() || position < 0) return null;

        View view;
        switch (position) {
            case 0:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_left_number, null);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_center, null);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_right_expand, null);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + position);
        }
        // The cast requires each tab layout's root to be a TextView.
        TextView tv = (TextView) view;
        tv.setText(type);
        return view;
    }
}
