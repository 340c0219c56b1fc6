/*
 * Adjusts an activity window's status bar. setStatusBarAlpha lets content draw under the bar with
 * a black tint, and addMarginTopEqualStatusBarHeight moves a view down by the bar's height so the
 * bar does not cover it. setStatusBarVisibility hides or shows the bar through the fullscreen
 * window flag. The height comes from the platform's status_bar_height dimension.
 */
package com.jalsadex.intrecommomlib.util.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public final class BarUtils {

    private BarUtils() {
    }

    private static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Gives 0 when the platform has no such dimension, so the margin then stays as it was.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Lets the content draw under the status bar and tints the bar black with the given alpha
     * (0 = fully transparent).
     */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the translucent flag is cleared so that the bar color set below
            // takes effect. The layout flags let content extend behind the bar while the insets
            // stay stable.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Alpha 0 gives a fully transparent bar and 255 an opaque black one.
            window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        } else {
            // Older versions cannot color the bar, so it is only made translucent and alpha has no
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Adds the status bar height to the view's top margin, so a view drawn under a transparent
     * status bar starts below it.
     */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
            // Adds to the existing margin, so each call on the same view adds the height again.
            // Views whose layout params carry no margins are left unchanged.
            margin.topMargin += getStatusBarHeight();
            view.setLayoutParams(margin);
        }
    }

    public static void setStatusBarVisibility(Window window, boolean isVisible) {
        if (isVisible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
