package com.jalsadex.intrecommomlib.util.ui;

import android.app.Activity;

import com.jalsadex.intrecommomlib.util.Utils;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity on top of the app's stack, or null when none is alive.
     */
    public static Activity getTopActivity() {
        return Utils.getTopActivity();
    }
}
