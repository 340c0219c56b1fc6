/*
 * Shows short toasts from any thread with the Application context from Utils. A Handler on the
 * main looper carries calls made off the main thread.
 */
package com.jalsadex.intrecommomlib.util.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jalsadex.intrecommomlib.util.Utils;

public final class ToastUtils {

    /**
     * Built once when the class loads. Because it is bound to the main looper, posted work always
     * runs on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showShort(int resId) {
        showShort(Utils.getApp().getString(resId));
    }

    /**
     * Shows a short toast; from another thread it is posted to the main thread.
     */
    public static void showShort(final String text) {
        // Off the main thread the toast is posted, so this call returns before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
