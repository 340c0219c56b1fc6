/*
 * Base for fragments whose layout may hold a toolbar. initView finds the toolbar, its title view,
 * a back button and a gradient spacer. It makes the toolbar the activity's support action bar and
 * makes the status bar transparent. The title starts as the activity's title and can be changed
 * later with setToolbarTitle. Every one of these views is optional, and each is checked for null
 * before use.
 */
package com.jalsadex.umsremote.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.base.BaseLazyFragment;

public abstract class BaseToolbarFragment extends BaseLazyFragment {

    private TextView mToolbarTitle;
    private Toolbar mToolbar;
    private View mViewSpaceToolbar;

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        mToolbar = findViewById(R.id.toolbar);
        mToolbarTitle = findViewById(R.id.tv_toolbar_title);
        mViewSpaceToolbar = findViewById(R.id.view_toolbar_gradient);
        // mActivity must be an AppCompatActivity or the cast throws. The built-in title is hidden
        // so that only mToolbarTitle shows text.
        if (mToolbar != null) {
            ((AppCompatActivity) mActivity).setSupportActionBar(mToolbar);
            ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((AppCompatActivity) mActivity).getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Taps on the back button go to this fragment's own onClick.
        if (findViewById(R.id.btn_toolbar_back) != null)
            findViewById(R.id.btn_toolbar_back).setOnClickListener(this);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上系统状态栏透明
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The light status bar flag, which darkens the status bar icons, exists only from API
            // 23. On those versions the gradient spacer is made transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//大于等于6.0才支持黑色字体
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//修改状态栏字体颜色----暗色
                if (mViewSpaceToolbar != null)
                    mViewSpaceToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            }
            // The layout flags let content draw under the status bar while keeping insets stable;
            // they must be on the decor view before the bar color is cleared.
            mActivity.getWindow().getDecorView().setSystemUiVisibility(option);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                mActivity.getWindow().setStatusBarColor(0);// 设置状态栏透明
        } else {//小于5.0 调整toolbar
            if (mViewSpaceToolbar != null)
                mViewSpaceToolbar.setVisibility(View.GONE);// 隐藏toolbar渐变占位
        }
        //设置toolbar title
        setToolbarTitle(mActivity.getTitle());
    }

    /**
     * Before initView runs, both views are null, so an early call does nothing; initView later
     * applies the activity's title instead.
     */
    public void setToolbarTitle(CharSequence title) {
        // Does nothing unless both toolbar views exist. An empty title hides the title view, and a
        // later non-empty title sets the text and shows it again.
        if (mToolbar == null || mToolbarTitle == null) return;
        if (!TextUtils.isEmpty(title)) {
            mToolbarTitle.setText(title);
            mToolbarTitle.setVisibility(View.VISIBLE);
        } else {
            mToolbarTitle.setVisibility(View.GONE);
        }
    }

}
