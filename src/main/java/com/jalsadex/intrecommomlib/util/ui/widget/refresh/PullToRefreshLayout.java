package com.jalsadex.intrecommomlib.util.ui.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout whose content can be pulled down. Releasing it after a pull of at least the refresh
 * height enters the refreshing state, keeps the content lowered by that height and calls the
 * listener; setRefreshing(false) moves it back. A pull starts only while the layout is able
 * (setAble) and the content under the finger is scrolled to its top.
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface PullToRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);
    }

    /** The content moves half as far as the finger. */
    private static final float DRAG_RATE = 0.5f;
    private static final long RETURN_MS = 200;

    private PullToRefreshListener mListener;
    private boolean mAble = true;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mOffset;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private final int mDefaultRefreshHeight;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultRefreshHeight = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Whether a pull may start, e.g. false while a list inside is not at its top.
     */
    public void setAble(boolean able) {
        mAble = able;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Shows or ends the refreshing state without calling the listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? getRefreshHeight() : 0);
    }

    /**
     * How far the content is lowered while refreshing, and the pull needed to start a refresh.
     */
    protected int getRefreshHeight() {
        return mDefaultRefreshHeight;
    }

    /**
     * Called whenever the content's offset from the top changes.
     */
    protected void onOffsetChanged(float offset) {
    }

    /**
     * Views that move with the pull; subclasses exclude their own decorations.
     */
    protected boolean isContent(View child) {
        return true;
    }

    protected float getOffset() {
        return mOffset;
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isContent(child)) child.setTranslationY(offset);
        }
        onOffsetChanged(offset);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (isContent(child)) child.setTranslationY(mOffset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // a refresh started before the first layout used a guessed height
        boolean settled = !mDragging && (mAnimator == null || !mAnimator.isRunning());
        if (mRefreshing && settled && mOffset != getRefreshHeight()) {
            setOffset(getRefreshHeight());
        }
    }

    private void animateOffsetTo(float target) {
        if (mAnimator != null) mAnimator.cancel();
        if (!isAttachedToWindow() || mOffset == target) {
            mAnimator = null;
            setOffset(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(RETURN_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !mAble || mRefreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !mAble || mRefreshing) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) startDragIfPulled(ev);
                if (mDragging) {
                    float pulled = Math.max(0, (ev.getY() - mDownY) * DRAG_RATE);
                    setOffset(Math.min(pulled, getRefreshHeight() * 2f));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOffset >= getRefreshHeight() && mListener != null) {
                        setRefreshing(true);
                        mListener.onRefresh(this);
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startDragIfPulled(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = Math.abs(ev.getX() - mDownX);
        if (dy > mTouchSlop && dy > dx && !canScrollUp(this, mDownX, mDownY)) {
            mDragging = true;
            // the pull is measured from where it became a drag, so the content does not jump
            mDownY += mTouchSlop;
        }
    }

    /**
     * Whether a view under (x, y), given in parent's coordinates, can still scroll towards its top.
     */
    private boolean canScrollUp(ViewGroup parent, float x, float y) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != VISIBLE) continue;
            float childX = x + parent.getScrollX() - child.getLeft();
            float childY = y + parent.getScrollY() - child.getTop();
            if (childX < 0 || childY < 0 || childX >= child.getWidth() || childY >= child.getHeight()) continue;
            if (child.canScrollVertically(-1)) return true;
            if (child instanceof ViewGroup && canScrollUp((ViewGroup) child, childX, childY)) return true;
        }
        return false;
    }
}
