package com.jalsadex.umsremote.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * BaseFragment whose initView and doBusiness wait until the fragment is first shown: its view
 * exists, it is not hidden and, inside a pager, it is the visible page.
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean mViewCreated;
    private boolean mLoaded;
    private Bundle mSavedInstanceState;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mViewCreated = true;
        mSavedInstanceState = savedInstanceState;
        loadWhenShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadWhenShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadWhenShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mLoaded = false;
    }

    private void loadWhenShown() {
        if (mViewCreated && !mLoaded && getUserVisibleHint() && !isHidden()) {
            mLoaded = true;
            initView(mSavedInstanceState, mContentView);
            doBusiness();
        }
    }
}
