/*
 * Stand-in for the first-run guide library (com.app.hubert.guide), which no registry here
 * serves: the view of one guide page. It dims the screen except for holes over the highlighted
 * views, shows the page layout and each highlight's guide layout, and takes every tap.
 */
package com.app.hubert.guide.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class GuideLayout extends FrameLayout {

    private static final int DIM_COLOR = 0xB3000000;

    private final GuidePage page;
    private final View[] hitViews;
    private final View[] guideViews;
    private final Rect[] holes;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();

    GuideLayout(Context context, GuidePage page, final Runnable onDone) {
        super(context);
        this.page = page;
        setWillNotDraw(false);
        setClickable(true);
        dimPaint.setColor(DIM_COLOR);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone.run();
            }
        });
        LayoutInflater inflater = LayoutInflater.from(context);
        if (page.layoutRes != 0) {
            addView(inflater.inflate(page.layoutRes, this, false));
        }
        int count = page.highLights.size();
        hitViews = new View[count];
        guideViews = new View[count];
        holes = new Rect[count];
        for (int i = 0; i < count; i++) {
            final HighlightOptions options = page.highLights.get(i).options;
            OnClickListener tap = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (options.onClickListener != null) {
                        options.onClickListener.onClick(v);
                    }
                    onDone.run();
                }
            };
            hitViews[i] = new View(context);
            hitViews[i].setOnClickListener(tap);
            addView(hitViews[i], new LayoutParams(0, 0));
            holes[i] = new Rect();
            if (options.relativeGuide != null) {
                guideViews[i] = inflater.inflate(options.relativeGuide.layoutRes, this, false);
                guideViews[i].setOnClickListener(tap);
                addView(guideViews[i], new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] own = new int[2];
        int[] target = new int[2];
        getLocationInWindow(own);
        for (int i = 0; i < holes.length; i++) {
            View view = page.highLights.get(i).view;
            Rect hole = holes[i];
            if (view != null) {
                view.getLocationInWindow(target);
                hole.set(target[0] - own[0], target[1] - own[1],
                        target[0] - own[0] + view.getWidth(), target[1] - own[1] + view.getHeight());
            }
            hitViews[i].layout(hole.left, hole.top, hole.right, hole.bottom);
            if (guideViews[i] != null) {
                placeGuide(guideViews[i], hole, page.highLights.get(i).options.relativeGuide.gravity);
            }
        }
        buildDimPath();
    }

    /** Puts the guide on the given side of the hole, kept inside this view. */
    private void placeGuide(View guide, Rect hole, int gravity) {
        int w = guide.getMeasuredWidth();
        int h = guide.getMeasuredHeight();
        int x = hole.left;
        int y = hole.bottom;
        switch (gravity) {
            case Gravity.TOP:
                y = hole.top - h;
                break;
            case Gravity.LEFT:
                x = hole.left - w;
                y = hole.top;
                break;
            case Gravity.RIGHT:
                x = hole.right;
                y = hole.top;
                break;
            default:
                break;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, Math.min(y, getHeight() - h));
        guide.layout(x, y, x + w, y + h);
    }

    private void buildDimPath() {
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        for (int i = 0; i < holes.length; i++) {
            Rect hole = holes[i];
            if (hole.isEmpty()) {
                continue;
            }
            if (page.highLights.get(i).shape == HighLight.Shape.CIRCLE) {
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                dimPath.addCircle(hole.exactCenterX(), hole.exactCenterY(), radius, Path.Direction.CW);
            } else {
                dimPath.addRect(hole.left, hole.top, hole.right, hole.bottom, Path.Direction.CW);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(dimPath, dimPaint);
    }
}
