package com.jalsadex.umsremote.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.utils.ClickUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Template of every screen: initData(extras) → content view from bindLayout() →
 * initView(savedInstanceState, contentView) → doBusiness(). Clicks handed to this listener go to
 * onWidgetClick; the toolbar's back button, when the layout has one, finishes the screen unless a
 * subclass handles it first.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * How long delayFinishActivity waits: the time of a short snackbar.
     */
    private static final int DELAY_FINISH_MILLIS = 1500;

    protected Activity mActivity;
    protected View mContentView;
    protected TextView mTvToolbarTitle;

    public abstract int bindLayout();

    /**
     * Receives the launch extras; an Intent without extras gives an empty Bundle.
     */
    public abstract void initData(@NonNull Bundle bundle);

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        Bundle extras = getIntent().getExtras();
        initData(extras != null ? extras : new Bundle());
        setContentView(bindLayout());
        mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        mTvToolbarTitle = findViewById(R.id.tv_toolbar_title);
        View back = findViewById(R.id.btn_toolbar_back);
        if (back != null) {
            back.setOnClickListener(this);
        }
        initView(savedInstanceState, mContentView);
        doBusiness();
        // Registered last: sticky events are delivered at once and their handlers use the views
        // and data set up above.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        onWidgetClick(view);
    }

    public void onWidgetClick(View view) {
        if (view.getId() == R.id.btn_toolbar_back) {
            finish();
        }
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void setToolbarTitle(String title) {
        if (mTvToolbarTitle != null) {
            mTvToolbarTitle.setText(title);
        }
    }

    public boolean isFastClick() {
        return ClickUtils.isFastDoubleClick();
    }

    public void showSnackBar(int resId) {
        Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_SHORT).show();
    }

    public void showErrorSnackBar(int resId) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), resId, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(Color.RED);
        snackbar.show();
    }

    /**
     * Finishes once the snackbar shown with it has had its time.
     */
    public void delayFinishActivity() {
        mContentView.postDelayed(this::finish, DELAY_FINISH_MILLIS);
    }
}
