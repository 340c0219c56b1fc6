/*
 * Fragment base that turns the lifecycle into four hooks called in a fixed order. onCreateView
 * calls initData before it inflates bindLayout(), so argument data is ready before initView sees
 * the views, and onViewCreated then runs initView and doBusiness. EventBus registration is tied to
 * onCreate and onDestroy and happens only for classes carrying BindEventBus. mContentView, set
 * during inflation, backs the typed findViewById.
 */
package com.jalsadex.umsremote.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment form of the BaseActivity template: initData(arguments) → view from bindLayout() →
 * initView(savedInstanceState, view) → doBusiness(). Clicks handed to this listener go to
 * onWidgetClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, so the cast fails with ClassCastException if the host context is not an
     * Activity.
     */
    protected Activity mActivity;
    /**
     * Null until onCreateView has run, so findViewById returns null before then.
     */
    protected View mContentView;

    /**
     * Layout resource inflated into the fragment's root view.
     */
    public abstract int bindLayout();

    /**
     * Receives the fragment's arguments, null when none were set.
     */
    public abstract void initData(Bundle bundle);

    public abstract void initView(Bundle savedInstanceState, View contentView);

    public abstract void doBusiness();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isAnnotationPresent checks only the runtime class itself, because BindEventBus is not
        // @Inherited, so a subclass of an annotated fragment must be annotated too.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so initData cannot touch any view.
        initData(getArguments());
        // attachToRoot is false because the fragment manager adds the returned view to container.
        mContentView = inflater.inflate(bindLayout(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState, view);
        doBusiness();
    }

    @Override
    public void onDestroy() {
        // Uses the same check as onCreate, so unregister pairs with register.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked, so asking for the wrong T fails with ClassCastException at the
        // caller.
        return mContentView == null ? null : (T) mContentView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        // Subclasses pass this as a view's listener and override onWidgetClick instead of onClick.
        onWidgetClick(view);
    }

    public void onWidgetClick(View view) {
    }
}
