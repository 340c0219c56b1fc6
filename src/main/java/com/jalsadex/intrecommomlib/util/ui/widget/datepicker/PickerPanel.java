/*
 * Builds a white vertical panel: a top bar with the cancel view on the left and the confirm view
 * on the right, and below it a padded row that addPicker fills with NumberPickers from left to
 * right. The panel sets no click handling on either bar view; they are package-visible fields so
 * code in this package can attach its own.
 */
package com.jalsadex.intrecommomlib.util.ui.widget.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Content shared by the date and time popups: a bar with cancel and confirm, above a row of
 * NumberPickers.
 */
final class PickerPanel extends LinearLayout {

    final TextView cancel;
    final TextView confirm;
    private final LinearLayout mPickerRow;
    private final int mViewTextSizeSp;

    PickerPanel(Context context, String textCancel, String textConfirm, int colorCancel, int colorConfirm,
                int btnTextSizeSp, int viewTextSizeSp) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        mViewTextSizeSp = viewTextSizeSp;
        // One padding value in pixels, used in full on the sides and halved above and below; at
        // density 2 it is 32 px.
        int padding = dp(16);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        cancel = button(context, textCancel, colorCancel, btnTextSizeSp, padding);
        confirm = button(context, textConfirm, colorConfirm, btnTextSizeSp, padding);
        View gap = new View(context);
        bar.addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the gap take all width the two buttons leave, which pushes
        // confirm to the right edge.
        bar.addView(gap, new LayoutParams(0, 1, 1f));
        bar.addView(confirm, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mPickerRow = new LinearLayout(context);
        mPickerRow.setOrientation(HORIZONTAL);
        mPickerRow.setPadding(padding, padding / 2, padding, padding / 2);
        addView(mPickerRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps the picker's inner text field from taking focus, so values change by scrolling the
        // wheel rather than by typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The value is set after both bounds, so it is applied against the new range.
        picker.setValue(value);
        // NumberPicker.setTextSize exists only from API 29 and takes pixels, so the sp size is
        // converted first; older versions keep the default size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mViewTextSizeSp, getResources().getDisplayMetrics()));
        }
        // Zero width with weight 1 gives each picker an equal share of the row; three pickers each
        // get a third.
        mPickerRow.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private TextView button(Context context, String text, int color, int textSizeSp, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        return button;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 16 at density 1.5 gives 24.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
