/*
 * Draws 27 index letters stacked in equal rows inside the padding and maps touches to those rows.
 * mChosen holds the highlighted row and is shared by drawing, touch handling and updateLocation;
 * -1 means no row is highlighted. Touch reports to the listener only when the row changes, so
 * sliding within one letter fires once. updateLocation moves the highlight without calling the
 * listener.
 */
package com.jalsadex.intrecommomlib.util.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical index bar of the letters A-Z and "#". Touching or sliding over it reports the letter
 * under the finger; updateLocation highlights a letter without reporting it.
 */
public class IntreSideBarView extends View {

    /**
     * Array order is both the drawing order from top to bottom and the index that touches map to.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_CHOSEN = Color.parseColor("#1E88E5");

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12sp in pixels. A short row can only shrink the text below this size, never enlarge it.
     */
    private final float mMaxTextSize;
    private int mChosen = -1;
    private OnLetterChangeListener mListener;

    public IntreSideBarView(Context context) {
        this(context, null);
    }

    public IntreSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    /**
     * Highlights letter; a letter outside A-Z and "#" clears the highlight.
     */
    public void updateLocation(String letter) {
        // Linear search. A null or unknown letter matches nothing and leaves index at -1.
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(letter)) {
                index = i;
                break;
            }
        }
        // Redraws only when the highlighted row actually changes.
        if (index != mChosen) {
            mChosen = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentHeight <= 0) return;
        // For example, 540px of content gives rows of 20px and a text size of min(12sp, 16px).
        float rowHeight = contentHeight / (float) LETTERS.length;
        mPaint.setTextSize(Math.min(mMaxTextSize, rowHeight * 0.8f));
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean chosen = i == mChosen;
            mPaint.setColor(chosen ? COLOR_CHOSEN : COLOR_NORMAL);
            mPaint.setTypeface(chosen ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float centerY = getPaddingTop() + rowHeight * (i + 0.5f);
            // The baseline is shifted by half of ascent plus descent, with ascent negative, so
            // each glyph is centered vertically on centerY.
            canvas.drawText(LETTERS[i], x, centerY - (metrics.ascent + metrics.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                // A view with no content height consumes the touch without choosing a letter.
                if (contentHeight <= 0) return true;
                // For example, with 540px of content, a touch 110px below the top padding gives
                // 110/540*27 = 5.5, which truncates to row 5, "F". Touches above or below the bar
                // are clamped to "A" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / contentHeight * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != mChosen) {
                    mChosen = index;
                    invalidate();
                    if (mListener != null) mListener.onLetterChange(LETTERS[index]);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger only triggers performClick. The highlight from the last down
                // or move stays.
                performClick();
                return true;
            default:
                // All other actions, cancel included, are consumed so that later events of the
                // gesture still come here.
                return true;
        }
    }
}
