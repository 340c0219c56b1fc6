/*
 * Debounces taps: a call within 600 ms of the last accepted call reports a repeat.
 */
package com.jalsadex.umsremote.utils;

import android.os.SystemClock;

public class ClickUtils {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        // Rejected taps do not move lastClickTime, so the window is always measured from the last
        // accepted tap.
        if (time - lastClickTime < 600L) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

}
