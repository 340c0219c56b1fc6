/*
 * A compound view that inflates a layout holding two NumberPickers, one for hour (0–23) and one
 * for minute (0–59), and both show two-digit values. The chosen time is kept as zero-padded
 * strings. These are seeded from the device clock before any constructor body runs, and init()
 * then pushes them into the pickers. Scrolling either picker rewrites its string through
 * onValueChange, while the setters update both the string and the picker. Touch handling keeps an
 * enclosing container from taking over drags while a finger is down.
 */
package com.jalsadex.umsremote.ui.widget.alarm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jalsadex.umsremote.R;

import java.util.Calendar;

public class CustomTimePicker extends LinearLayout implements NumberPicker.OnValueChangeListener{

    /**
     * Field initializers run after the LinearLayout constructor and before init(), so at 9:05
     * these already hold "09" and "05" when init() parses them.
     */
    private String mcurrentHour = this.getHour();
    private String mcurrentMinute = this.getMinute();
    NumberPicker hour_pv;
    NumberPicker minute_pv;
    private Context mContext;
    /**
     * Shared by both pickers and pads single digits, so 7 displays as "07".
     */
    NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            String tmpStr = String.valueOf(value);
            if (value < 10) {
                tmpStr = "0" + tmpStr;
            }
            return tmpStr;
        }
    };

    public CustomTimePicker(Context context) {
        super(context);
        this.mContext = context;
        init();
        setListener();
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
        setListener();
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
        setListener();
    }

    private void setListener() {

    }

    private void init() {
        // 获得系统服务，动态加载布局文件
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_timepicker, this);
        // These lookups find the pickers only because the inflate call above attached the layout
        // to this view.
        hour_pv = findViewById(R.id.hour_pv);
        minute_pv = findViewById(R.id.minute_pv);

        // Blocking descendant focus stops each picker's inner text field from taking focus, so
        // values change by scrolling rather than typing.
        hour_pv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        minute_pv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        hour_pv.setFormatter(formatter);
        hour_pv.setMaxValue(23);
        hour_pv.setMinValue(0);
        hour_pv.setFocusable(true);
        hour_pv.setFocusableInTouchMode(true);
        hour_pv.setOnValueChangedListener(this);

        minute_pv.setFormatter(formatter);   //格式化值，当值小于10是，前面补0
        minute_pv.setMaxValue(59);   //设置最大值
        minute_pv.setMinValue(0);
        minute_pv.setFocusable(true);
        minute_pv.setFocusableInTouchMode(true);
        minute_pv.setOnValueChangedListener(this);

        //设置初始值
        hour_pv.setValue(Integer.valueOf(mcurrentHour));
        minute_pv.setValue(Integer.valueOf(mcurrentMinute));
    }

    public String getCurrentHour() {
        return mcurrentHour;
    }

    /**
     * The argument must parse as an int or Integer.valueOf throws NumberFormatException; the
     * string is stored unpadded, so "7" stays "7" while the picker shows "07".
     */
    public void setCurrentHour(String currentHour) {
        mcurrentHour =  currentHour;
        hour_pv.setValue(Integer.valueOf(currentHour));
    }

    public String getCurrentMinute() {
        return mcurrentMinute;
    }

    public void setCurrentMinute(String currentMinute) {
        this.mcurrentMinute =  currentMinute;
        minute_pv.setValue(Integer.valueOf(currentMinute));
    }

    /**
     * Reads the 24-hour field of the current clock and pads it, so 9 becomes "09".
     */
    public String getHour() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            return "0" + hour;
        }
        return String.valueOf(hour);
    }

    public String getMinute() {
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 10) {
            return "0" + minute;
        }
        return String.valueOf(minute);
    }

    /**
     * 按下时让父容器不拦截触摸事件，抬起时恢复，自身不拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On touch down, asks the parent chain not to intercept, so a scrolling container cannot
        // steal the picker's vertical drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null)
                parent.requestDisallowInterceptTouchEvent(true);
            return false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // On touch up, the parent regains the right to intercept.
            ViewParent parent = getParent();
            if (parent != null)
                parent.requestDisallowInterceptTouchEvent(false);
            return false;
        }
        // This view never intercepts, so events always reach the child pickers.
        return false;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Both pickers share this listener, and their view ids tell them apart; any other id
        // changes nothing.
        switch (picker.getId()) {
            case R.id.hour_pv:
                // Pads to match the formatter, so newVal 5 is stored as "05".
                if (newVal < 10) {
                    mcurrentHour = "0" + newVal;
                } else {
                    mcurrentHour = String.valueOf(newVal);
                }
                break;
            case R.id.minute_pv:
                if (newVal < 10) {
                    mcurrentMinute = "0" + newVal;
                } else {
                    mcurrentMinute = String.valueOf(newVal);
                }
                break;
        }
    }
}
