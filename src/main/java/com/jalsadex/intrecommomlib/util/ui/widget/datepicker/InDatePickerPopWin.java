/*
 * Builds a bottom PopupWindow from the PickerPanel the builder supplies and adds year, month and
 * day NumberPickers to it. The start date comes from dateChose through parseDate: the year is
 * clamped to the builder's range and the day to the month's length. Year and month changes reset
 * the day picker's maximum. Confirm reads all three pickers, formats them for the listener and
 * then dismisses.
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
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Bottom popup with year, month and day pickers. Confirm reports the chosen date (month 1-12) and
 * closes the popup; cancel only closes it.
 */
public class InDatePickerPopWin extends PopupWindow {

    public interface OnDatePickedListener {
        /**
         * @param month 1-12
         * @param dateDesc the date as yyyy-MM-dd
         */
        void onDatePickCompleted(int year, int month, int day, String dateDesc);
    }

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    private InDatePickerPopWin(final Builder builder) {
        super(builder.context);
        PickerPanel panel = builder.panel();

        int[] chosen = parseDate(builder.dateChose);
        // For example, with minYear 1950 and dateChose "1900-02-30", parseDate accepts the text,
        // the year clamps to 1950, month 2 stays, and the day clamps to 28 below.
        int year = Math.max(builder.minYear, Math.min(builder.maxYear, chosen[0]));
        mYear = panel.addPicker(builder.minYear, builder.maxYear, year);
        // No wrapping, so scrolling past the last year does not jump to the first.
        mYear.setWrapSelectorWheel(false);
        mMonth = panel.addPicker(1, 12, chosen[1]);
        // The day range uses the clamped year, so leap years count. For example, February 2024
        // allows 29 days.
        mDay = panel.addPicker(1, daysIn(year, chosen[1]), Math.min(chosen[2], daysIn(year, chosen[1])));
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        mMonth.setFormatter(twoDigits);
        mDay.setFormatter(twoDigits);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Runs on both year and month changes. For example, going from January to February
                // lowers the maximum to 28 or 29, and NumberPicker pulls a larger current day down
                // to the new maximum.
                mDay.setMaxValue(daysIn(mYear.getValue(), mMonth.getValue()));
            }
        };
        mYear.setOnValueChangedListener(monthLength);
        mMonth.setOnValueChangedListener(monthLength);

        panel.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        panel.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int y = mYear.getValue();
                int m = mMonth.getValue();
                int d = mDay.getValue();
                if (builder.listener != null) {
                    // The month is passed as picked, 1-12, and the text is zero-padded, for
                    // example "2024-03-07".
                    builder.listener.onDatePickCompleted(y, m, d, String.format(Locale.US, "%04d-%02d-%02d", y, m, d));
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
        // Shown at the bottom of the activity's window, across its full width.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private static int daysIn(int year, int month) {
        // GregorianCalendar months start at 0, hence month - 1. For example, (2023, 2) gives 28
        // and (2024, 2) gives 29.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * {year, month 1-12, day} from "yyyy-MM-dd"; today when the text is missing or malformed.
     */
    private static int[] parseDate(String date) {
        Calendar today = Calendar.getInstance();
        int[] result = {today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
        if (date == null) return result;
        // Needs exactly three dash-separated parts. "2024/03/07" and "2024-03" both fall back to
        // today.
        String[] parts = date.trim().split("-");
        if (parts.length != 3) return result;
        try {
            int year = Integer.parseInt(parts[0]);
            int month = Integer.parseInt(parts[1]);
            int day = Integer.parseInt(parts[2]);
            // Only month 1-12 and day 1-31 are checked here. The constructor later clamps the year
            // and a day that is too long for its month.
            if (month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                return new int[]{year, month, day};
            }
        } catch (NumberFormatException e) {
            // malformed: today is used
        }
        return result;
    }

    public static class Builder extends PickerBuilder<Builder> {
        private final OnDatePickedListener listener;
        private int minYear;
        private int maxYear;
        private String dateChose;

        public Builder(Context context, OnDatePickedListener listener) {
            super(context);
            this.listener = listener;
            // By default the range spans 100 years on each side of the current year.
            int year = Calendar.getInstance().get(Calendar.YEAR);
            minYear = year - 100;
            maxYear = year + 100;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /** The date shown first, as yyyy-MM-dd. */
        public Builder dateChose(String dateChose) {
            this.dateChose = dateChose;
            return this;
        }

        public InDatePickerPopWin build() {
            return new InDatePickerPopWin(this);
        }
    }
}
