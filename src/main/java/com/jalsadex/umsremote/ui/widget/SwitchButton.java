/*
 * Draws a two-state switch and flips it on tap. performClick toggles the state through setChecked
 * and then tells the listener, so the listener hears taps only and never calls to setChecked. A
 * disabled switch draws a light grey track whatever its state.
 */
package com.jalsadex.umsremote.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track (green when on, grey when off) with a round thumb on the side of
 * its state. A tap toggles it and tells the listener; setChecked changes the state silently.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#4CAF50");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener receives the new value;
        // super.performClick then runs any ordinary click listener.
        setChecked(!mChecked);
        if (mListener != null) mListener.onCheckedChanged(this, mChecked);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48×28 dp; resolveSize keeps that within an at-most spec and takes an exact spec
        // as given.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Caps the track height at two thirds of the width; a 120×100 px view gives height 80,
        // centred with top 10 and radius 40.
        float height = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), width / 1.5f);
        if (width <= 0 || height <= 0) return;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
        float radius = height / 2;
        mTrack.set(getPaddingLeft(), top, getPaddingLeft() + width, top + height);
        mPaint.setColor(isEnabled() ? (mChecked ? COLOR_ON : COLOR_OFF) : Color.LTGRAY);
        canvas.drawRoundRect(mTrack, radius, radius, mPaint);
        float thumbRadius = radius * 0.8f;
        // The thumb centre sits one radius in from the track's end, so it fills the rounded end;
        // its 80% radius leaves a rim of track colour around it.
        float cx = mChecked ? mTrack.right - radius : mTrack.left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), thumbRadius, mPaint);
    }
}
