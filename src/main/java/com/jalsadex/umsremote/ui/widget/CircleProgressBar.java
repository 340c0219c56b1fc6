/*
 * Draws a ring-shaped progress indicator in the largest square that fits inside the padding: a
 * full grey ring, a blue arc starting at the top, and the rounded percentage centred inside.
 * update() stores the target in mProgress and either jumps there or animates mShownProgress toward
 * it with a ValueAnimator. onDraw reads only mShownProgress, while getPercent reads only
 * mProgress. A new update cancels any running animation and continues from the value currently
 * drawn, and detaching ends an animation at its target.
 */
package com.jalsadex.umsremote.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a grey ring, an arc from the top for the progress and the percentage
 * in the middle.
 */
public class CircleProgressBar extends View {

    private static final long DEFAULT_DURATION_MS = 300;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private int mMaxProgress = 100;
    private int mProgress;
    /** The progress drawn, which follows mProgress during an animation. */
    private float mShownProgress;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 4 dp in pixels, shared by ring and arc; at density 2.0 it is 8 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(stroke);
        mRingPaint.setColor(Color.parseColor("#E0E0E0"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.parseColor("#1E88E5"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    /**
     * Moves to progress over a short animation.
     */
    public void update(int progress) {
        // The default is 300 ms.
        update(progress, (int) DEFAULT_DURATION_MS);
    }

    /**
     * Moves to progress over durationMs; 0 jumps there at once.
     */
    public void update(int progress, int durationMs) {
        mProgress = progress;
        // Cancelling first stops two animators from writing mShownProgress at once; the next one
        // starts from the value drawn when it was cut off, so a move from 40 to 80 interrupted at
        // 55 resumes from 55.
        if (mAnimator != null) mAnimator.cancel();
        if (durationMs <= 0) {
            mAnimator = null;
            mShownProgress = progress;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mShownProgress, progress);
        mAnimator.setDuration(durationMs);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * The last progress set, as a percentage of the maximum.
     */
    public float getPercent() {
        // Not clamped, unlike the drawing: 150 of 100 gives 150, while the ring shows 100%; a
        // maximum of 0 or below gives 0.
        return mMaxProgress <= 0 ? 0 : mProgress * 100f / mMaxProgress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            // Without this, a later update would animate from a half-way value that was never
            // finished.
            mShownProgress = mProgress;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bounds are inset by half the stroke so the whole stroke stays inside the square.
        float half = mRingPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        // Centres the square in the free space; a 200×100 view without padding and an 8 px stroke
        // gives size 100, left 50, top 0, and bounds (54, 4, 146, 96).
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        mBounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(mBounds, 0, 360, false, mRingPaint);
        // Clamped to 0..1 so an overshoot never draws more than a full circle; a maximum of 0 or
        // below draws no arc.
        float fraction = mMaxProgress <= 0 ? 0 : Math.max(0, Math.min(1, mShownProgress / mMaxProgress));
        // Minus 90 degrees is twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(mBounds, -90, 360 * fraction, false, mArcPaint);
        mTextPaint.setTextSize(size / 5);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // far enough to centre the glyphs vertically.
        canvas.drawText(Math.round(fraction * 100) + "%", mBounds.centerX(),
                mBounds.centerY() - (metrics.ascent + metrics.descent) / 2, mTextPaint);
    }
}
