/*
 * Draws three dots, each centred in an equal slot, whose radii pulse as a looping animator moves a
 * shared phase from 0 to 1 and redraws on each update. updateAnimation creates the animator only
 * while the view is attached and shown, and cancels and drops it otherwise, so the attach, detach
 * and visibility callbacks each call it. With no size given, the view asks for 48 by 16 dp.
 */
package com.jalsadex.intrecommomlib.util.ui.widget.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Loading indicator: three dots that grow and shrink one after another while the view is shown.
 */
public class InLoadingView extends View {

    private static final int DOTS = 3;
    private static final long CYCLE_MS = 900;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mDefaultWidth;
    private final int mDefaultHeight;
    private ValueAnimator mAnimator;
    private float mPhase;

    public InLoadingView(Context context) {
        this(context, null);
    }

    public InLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#1E88E5"));
        float density = getResources().getDisplayMetrics().density;
        mDefaultWidth = (int) (48 * density);
        mDefaultHeight = (int) (16 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the default unless the parent demands an exact size or allows less.
        setMeasuredDimension(resolveSize(mDefaultWidth, widthMeasureSpec), resolveSize(mDefaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getWidth() / (float) DOTS;
        // The radius is capped by half the slot width and half the height, so dots neither touch
        // nor clip; at 48 by 16 px each slot is 16 and the radius at most 8.
        float maxRadius = Math.min(slot, getHeight()) / 2f;
        for (int i = 0; i < DOTS; i++) {
            // each dot runs the same pulse, a third of a cycle after the previous one
            float t = (mPhase + 1f - i / (float) DOTS) % 1f;
            // A triangle wave: t of 0 or 1 gives scale 0.4 and t of 0.5 gives 1. At phase 0 the
            // second dot has t 0.667 and scale 0.8.
            float scale = 0.4f + 0.6f * (1f - Math.abs(2f * t - 1f));
            canvas.drawCircle(slot * (i + 0.5f), getHeight() / 2f, maxRadius * scale, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // isShown is false when this view or any ancestor is not visible.
        boolean shown = isAttachedToWindow() && isShown();
        // The null check keeps repeated callbacks from starting a second animator.
        if (shown && mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(CYCLE_MS);
            // Scale is 0.4 at both ends of the phase, so each restart continues smoothly.
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mPhase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else if (!shown && mAnimator != null) {
            mAnimator.cancel();
            // Dropping the reference lets the next show build a fresh animator; mPhase keeps its
            // last value until then.
            mAnimator = null;
        }
    }
}
