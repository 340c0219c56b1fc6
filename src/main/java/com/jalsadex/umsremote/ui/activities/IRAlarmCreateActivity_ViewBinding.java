/*
 * Connects IRAlarmCreateActivity to its layout. The constructor looks up each view by id, stores
 * five of them in the activity's fields, and gives seven of them a click listener that forwards to
 * the activity's onClick. The view references kept here exist so unbind can detach those listeners
 * and leave the activity's view fields null.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.widget.alarm.CustomTimePicker;

/**
 * 红外定时界面(edit)
 */
public class IRAlarmCreateActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private IRAlarmCreateActivity target;

  private View tvRepeateView;
  private View tvPulseView;
  private View tvToolbarRightView;
  private View rllPulseView;
  private View rllRepeateView;
  private View imgSettingArrowView;
  private View imgSettingArrow1View;

  /**
   * Looks the views up in the window's decor view, so the activity's content view has to be set
   * before this runs.
   */
  public IRAlarmCreateActivity_ViewBinding(IRAlarmCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRAlarmCreateActivity_ViewBinding(final IRAlarmCreateActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when an id is missing from the layout; the quoted text names
    // the field or method in that error.
    target.alarmTimepicker = Utils.findRequiredViewAsType(source, R.id.alarm_timepicker, "field 'alarmTimepicker'", CustomTimePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_repeate, "field 'tvRepeate' and method 'onClick'");
    target.tvRepeate = Utils.castView(view, R.id.tv_repeate, "field 'tvRepeate'", TextView.class);
    tvRepeateView = view;
    // The debouncing listener ignores further taps until the main thread has processed the
    // previous one, so a double tap triggers one save or navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pulse, "field 'tvPulse' and method 'onClick'");
    target.tvPulse = Utils.castView(view, R.id.tv_pulse, "field 'tvPulse'", TextView.class);
    tvPulseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onClick'");
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    tvToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_pulse, "field 'rllPulse' and method 'onClick'");
    target.rllPulse = Utils.castView(view, R.id.rll_pulse, "field 'rllPulse'", RelativeLayout.class);
    rllPulseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no field in the activity; they are looked up only to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.rll_repeate, "method 'onClick'");
    rllRepeateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting_arrow, "method 'onClick'");
    imgSettingArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting_arrow1, "method 'onClick'");
    imgSettingArrow1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRAlarmCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmTimepicker = null;
    target.tvRepeate = null;
    target.tvPulse = null;
    target.tvToolbarRight = null;
    target.rllPulse = null;

    tvRepeateView.setOnClickListener(null);
    tvRepeateView = null;
    tvPulseView.setOnClickListener(null);
    tvPulseView = null;
    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
    rllPulseView.setOnClickListener(null);
    rllPulseView = null;
    rllRepeateView.setOnClickListener(null);
    rllRepeateView = null;
    imgSettingArrowView.setOnClickListener(null);
    imgSettingArrowView = null;
    imgSettingArrow1View.setOnClickListener(null);
    imgSettingArrow1View = null;
  }
}
