/*
 * Shows, hides and toggles the soft keyboard through the system InputMethodManager, taken from the
 * Application in Utils. Visibility is detected by comparing the window's visible frame with the
 * decor view's bottom, against a 150dp threshold converted to pixels by ScreenUtils.
 */
package com.jalsadex.intrecommomlib.util.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jalsadex.intrecommomlib.util.ScreenUtils;
import com.jalsadex.intrecommomlib.util.Utils;

public final class KeyboardUtils {

    /** A visible keyboard hides at least this much of the window (navigation bars hide less). */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 150;

    private KeyboardUtils() {
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(EditText editText) {
        // Makes the field focusable and focused first, because the keyboard attaches to the
        // focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = imm();
        if (imm != null) imm.showSoftInput(editText, 0);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token that hiding needs.
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = imm();
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftInput() {
        InputMethodManager imm = imm();
        // SHOW_FORCED asks the input method to stay open until it is closed explicitly.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * True when the part of the window hidden at the bottom is as tall as a keyboard.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        // For example, a decor view 2000px tall with its visible bottom at 1200 has 800px hidden.
        // At density 3 the threshold is 450px, so the keyboard counts as visible.
        int hidden = decorView.getBottom() - visible.bottom;
        return hidden > ScreenUtils.dp2px(KEYBOARD_MIN_HEIGHT_DP);
    }
}
