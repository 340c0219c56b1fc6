/*
 * Connects HomePageActivity to its layout in the ButterKnife way. The constructor finds each
 * required view by id under the source view, assigns it to the activity's field, and routes clicks
 * on the avatar, add and login views to Onclick through debounced listeners. unbind nulls those
 * fields and detaches the listeners. The binding can be cleared only once.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.intrecommomlib.util.ui.widget.intab.InTabLayout;
import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.umsremote.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomePageActivity_ViewBinding implements Unbinder {
    private HomePageActivity target;

    /**
     * Kept so that unbind can remove the click listeners.
     */
    private View avatarView;
    private View addView;
    private View loginView;

    public HomePageActivity_ViewBinding(HomePageActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's layout
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
        this.target = target;

        // The required lookups throw an exception naming the field when the id is absent or the
        // view has another type.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tbl_home_page_tab, "field 'mTabLayout'", InTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_page, "field 'mViewPager'", ViewPager.class);
        target.mTvRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_page_title, "field 'mTvRoomTitle'", TextView.class);
        target.mHeaderView = Utils.findRequiredView(source, R.id.view_home_page_header, "field 'mHeaderView'");
        target.mLayoutAccountEmpty = Utils.findRequiredView(source, R.id.layout_home_page_account_empty, "field 'mLayoutAccountEmpty'");
        target.mLayoutRoomEmpty = Utils.findRequiredView(source, R.id.layout_home_page_empty, "field 'mLayoutRoomEmpty'");
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.jelly_home_page_refresh, "field 'mRefreshLayout'", JellyRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_home_page_avatar, "field 'ivHomePageAvatar' and method 'Onclick'");
        target.ivHomePageAvatar = Utils.castView(view, R.id.iv_home_page_avatar, "field 'ivHomePageAvatar'", RoundedImageView.class);
        avatarView = view;
        // ButterKnife's debouncing listener drops further clicks, across all such listeners, until
        // the current main-thread pass ends, so a double tap runs Onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home_page_add, "method 'Onclick'");
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_account_empty_login, "method 'Onclick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomePageActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvRoomTitle = null;
        target.mHeaderView = null;
        target.mLayoutAccountEmpty = null;
        target.mLayoutRoomEmpty = null;
        target.mRefreshLayout = null;
        target.ivHomePageAvatar = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        addView.setOnClickListener(null);
        addView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
