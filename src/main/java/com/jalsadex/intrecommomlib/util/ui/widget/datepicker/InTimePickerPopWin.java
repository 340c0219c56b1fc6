/*
 * Builds a bottom PopupWindow holding hour, minute and AM/PM NumberPickers from the builder's
 * PickerPanel, preset to the current time. Values stay in 12-hour form throughout: the hour picker
 * holds 0-11, and only its formatter shows 0 as 12. Confirm rebuilds the shown text from the three
 * pickers, passes it with the raw values to the listener and dismisses.
 */
package com.jalsadex.intrecommomlib.util.ui.widget.datepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.Locale;

/**
 * Bottom popup with hour, minute and AM/PM pickers, starting at the current time. The hour is
 * reported as 0-11 within its half of the day (shown as 12, 01 ... 11), so AM 0 is midnight and
 * PM 0 is noon. Confirm reports the time and closes the popup; cancel only closes it.
 */
public class InTimePickerPopWin extends PopupWindow {

    private static final String AM = "AM";
    private static final String PM = "PM";

    public interface OnTimePickListener {
        /**
         * @param hour 0-11
         * @param amPm "AM" or "PM"
         * @param dateDesc the time as shown, e.g. "12:05 PM"
         */
        void onTimePickCompleted(int hour, int minute, String amPm, String dateDesc);
    }

    private InTimePickerPopWin(final Builder builder) {
        super(builder.context);
        PickerPanel panel = builder.panel();

        Calendar now = Calendar.getInstance();
        // Calendar.HOUR is already 0-11. For example, 12:30 and 00:30 both give 0, and AM_PM tells
        // them apart.
        final NumberPicker hour = panel.addPicker(0, 11, now.get(Calendar.HOUR));
        hour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return hourText(value);
            }
        });
        final NumberPicker minute = panel.addPicker(0, 59, now.get(Calendar.MINUTE));
        minute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        // halves serves as both the displayed labels and the lookup for the confirmed value, so
        // index 0 is AM and 1 is PM.
        final String[] halves = {AM, PM};
        final NumberPicker amPm = panel.addPicker(0, 1, now.get(Calendar.AM_PM) == Calendar.PM ? 1 : 0);
        amPm.setDisplayedValues(halves);
        // No wrapping, so the two halves do not cycle into each other.
        amPm.setWrapSelectorWheel(false);

        panel.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int h = hour.getValue();
                int m = minute.getValue();
                String half = halves[amPm.getValue()];
                if (builder.listener != null) {
                    builder.listener.onTimePickCompleted(h, m, half,
                            hourText(h) + ":" + String.format(Locale.US, "%02d", m) + " " + half);
                }
                dismiss();
            }
        });

        setContentView(panel);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showPopWin(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static String hourText(int hour) {
        // Hour 0 stands for 12, as a clock face reads. Every other hour is zero-padded to two
        // digits.
        return hour == 0 ? "12" : String.format(Locale.US, "%02d", hour);
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnTimePickListener listener;

        public Builder(Context context, OnTimePickListener listener) {
            super(context);
            this.listener = listener;
        }

        public InTimePickerPopWin build() {
            return new InTimePickerPopWin(this);
        }
    }
}
