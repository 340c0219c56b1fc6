package com.jalsadex.umsremote.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that turns into a seconds countdown: start() disables it and shows 60s, 59s ... 1s, then
 * it shows its text again and is enabled.
 */
public class CountDownTextView extends TextView {

    private static final int SECONDS = 60;

    private int mTextRes;
    private int mRemaining;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemaining--;
            if (mRemaining > 0) {
                setText(mRemaining + "s");
                postDelayed(this, 1000);
            } else {
                finish();
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows textRes, the text shown whenever no countdown runs.
     */
    public void init(int textRes) {
        mTextRes = textRes;
        setText(textRes);
    }

    public void start() {
        removeCallbacks(mTick);
        mRemaining = SECONDS;
        setEnabled(false);
        setText(mRemaining + "s");
        postDelayed(mTick, 1000);
    }

    private void finish() {
        removeCallbacks(mTick);
        if (mTextRes != 0) setText(mTextRes);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isEnabled()) finish();
    }
}
