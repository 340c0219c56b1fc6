package com.jalsadex.intrecommomlib.util.ui.widget.intab;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling strip of text tabs. setScreen gives the width the strip may use and how
 * many tabs fit in it at most; fewer tabs share that width. Tied to a ViewPager, it shows one tab
 * per page (titled by the adapter), follows the pager while it scrolls, and a tab tap selects its
 * page while the strip is clickable.
 */
public class InTabLayout extends HorizontalScrollView {

    public static class Tab {
        private final TextView mView;
        private int mPosition = -1;

        private Tab(TextView view) {
            mView = view;
        }

        public Tab setText(CharSequence text) {
            mView.setText(text);
            return this;
        }
    }

    private final LinearLayout mStrip;
    private final List<Tab> mTabs = new ArrayList<>();
    private int mScreenWidth;
    private int mMaxVisible = 1;
    private int mTabWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private final DataSetObserver mAdapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPagerAdapter();
        }

        @Override
        public void onInvalidated() {
            populateFromPagerAdapter();
        }
    };

    public InTabLayout(Context context) {
        this(context, null);
    }

    public InTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        final Tab tab = new Tab(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isClickable() || tab.mPosition < 0) return;
                if (mViewPager != null && mViewPager.getAdapter() != null
                        && tab.mPosition < mViewPager.getAdapter().getCount()) {
                    mViewPager.setCurrentItem(tab.mPosition);
                } else {
                    selectTab(tab.mPosition);
                }
            }
        });
        return tab;
    }

    public void addTab(Tab tab) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mStrip.addView(tab.mView, new LinearLayout.LayoutParams(mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= mTabs.size() ? null : mTabs.get(index);
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public void removeAllTabs() {
        for (Tab tab : mTabs) {
            tab.mPosition = -1;
        }
        mTabs.clear();
        mStrip.removeAllViews();
    }

    /**
     * @param width the width in pixels the tabs may fill
     * @param count the most tabs shown at once; more tabs scroll
     */
    public void setScreen(int width, int count) {
        mScreenWidth = width;
        mMaxVisible = Math.max(1, count);
        updateScreenWidth(mTabs.size());
    }

    /**
     * Sizes every tab for tabCount tabs: each gets an equal share of the screen width, but never
     * less than the share of the most visible tabs.
     */
    public void updateScreenWidth(int tabCount) {
        if (mScreenWidth <= 0) return;
        mTabWidth = mScreenWidth / Math.max(1, Math.min(tabCount, mMaxVisible));
        for (Tab tab : mTabs) {
            ViewGroup.LayoutParams params = tab.mView.getLayoutParams();
            params.width = mTabWidth;
            tab.mView.setLayoutParams(params);
        }
    }

    /**
     * Scrolls the strip so the point positionOffset of the way from tab position to the next one
     * is centred; with updateSelectedText tab position also becomes the selected one.
     */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= mTabs.size()) return;
        if (updateSelectedText) selectTab(position);
        final int target = position;
        final float offset = positionOffset;
        if (mStrip.getWidth() == 0 && mTabs.size() > 0) {
            // not laid out yet: scroll once the sizes are known
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(scrollXFor(target, offset), 0);
                }
            });
        } else {
            scrollTo(scrollXFor(target, offset), 0);
        }
    }

    private int scrollXFor(int position, float positionOffset) {
        if (position >= mTabs.size()) return getScrollX();
        View tab = mTabs.get(position).mView;
        View next = position + 1 < mTabs.size() ? mTabs.get(position + 1).mView : null;
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (next != null) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * positionOffset;
        }
        return (int) (center - getWidth() / 2f);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mView.setSelected(i == position);
        }
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                setPagerAdapter(newAdapter);
            }
        });
        setPagerAdapter(viewPager.getAdapter());
    }

    private void setPagerAdapter(PagerAdapter adapter) {
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mAdapterObserver);
        }
        mPagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mAdapterObserver);
        }
        populateFromPagerAdapter();
    }

    /**
     * One tab per page, titled by the adapter's page title.
     */
    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)));
        }
        updateScreenWidth(count);
        if (mViewPager != null && count > 0) {
            int current = Math.min(mViewPager.getCurrentItem(), count - 1);
            setScrollPosition(current, 0, true);
        }
    }
}
