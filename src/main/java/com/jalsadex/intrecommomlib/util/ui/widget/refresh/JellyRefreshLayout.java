package com.jalsadex.intrecommomlib.util.ui.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull-to-refresh layout that fills the gap above the lowered content with a soft "jelly" bulge
 * and shows a loading view in it, kept in sight while refreshing. The loading view is added back
 * if it was removed together with the content (removeAllViews).
 */
public class JellyRefreshLayout extends PullToRefreshLayout {

    private final Paint mJellyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mJellyPath = new Path();
    private View mLoadingView;
    private ViewGroup.LayoutParams mLoadingParams;

    public JellyRefreshLayout(Context context) {
        this(context, null);
    }

    public JellyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mJellyPaint.setColor(Color.parseColor("#EEEEEE"));
    }

    /**
     * @param params its layout params in this layout; null keeps the view's own width and height
     */
    public void setLoadingView(View view, ViewGroup.LayoutParams params) {
        if (mLoadingView != null && mLoadingView.getParent() == this) {
            removeView(mLoadingView);
        }
        mLoadingView = view;
        mLoadingParams = params;
        attachLoadingView();
        onOffsetChanged(getOffset());
    }

    private void attachLoadingView() {
        if (mLoadingView == null || mLoadingView.getParent() == this) return;
        ViewGroup.LayoutParams source = mLoadingParams != null ? mLoadingParams : mLoadingView.getLayoutParams();
        int height = source != null && source.height > 0 ? source.height : LayoutParams.WRAP_CONTENT;
        int width = source != null ? source.width : LayoutParams.MATCH_PARENT;
        LayoutParams params = new LayoutParams(width, height, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        addView(mLoadingView, params);
    }

    @Override
    protected boolean isContent(View child) {
        return child != mLoadingView;
    }

    @Override
    protected int getRefreshHeight() {
        if (mLoadingView != null && mLoadingView.getHeight() > 0) {
            return mLoadingView.getHeight();
        }
        return super.getRefreshHeight();
    }

    @Override
    protected void onOffsetChanged(float offset) {
        if (mLoadingView != null) {
            if (offset > 0) attachLoadingView();
            mLoadingView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            // the loading view hangs just above the content, centred in the gap once it fits
            float height = getRefreshHeight();
            mLoadingView.setTranslationY(offset >= height ? (offset - height) / 2 : offset - height);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float offset = getOffset();
        if (offset > 0) {
            // a curve from both top corners whose lowest point touches the content's middle
            int width = getWidth();
            mJellyPath.reset();
            mJellyPath.moveTo(0, 0);
            mJellyPath.lineTo(0, offset * 0.6f);
            mJellyPath.quadTo(width / 2f, offset * 1.4f, width, offset * 0.6f);
            mJellyPath.lineTo(width, 0);
            mJellyPath.close();
            canvas.drawPath(mJellyPath, mJellyPaint);
        }
        super.dispatchDraw(canvas);
    }
}
