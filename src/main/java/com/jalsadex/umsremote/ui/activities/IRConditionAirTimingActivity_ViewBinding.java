/*
 * Binds the timing activity's text and image views to its fields by id, and routes clicks on eight
 * views to the activity's single onClick(View). The constructor searches the source view for each
 * id: a missing id, or a view of the wrong type, throws at once rather than leaving a null field.
 * Each clickable view is also kept in a field of this object, so unbind can still detach its
 * listener after the target reference is dropped. unbind works only once; a second call throws
 * IllegalStateException.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRConditionAirTimingActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private IRConditionAirTimingActivity target;

  /**
   * Held apart from the target's btnToolbarSave field so that unbind can reach the view to remove
   * its listener.
   */
  private View btnToolbarSaveView;

  /**
   * This view and the others below are bound only for clicks, so the activity has no field for
   * them and this object is the only holder of the reference.
   */
  private View imgAirConditionPowerView;

  private View imgAirConditionModeView;

  private View imageAirAddView;

  private View imageAirReduceView;

  private View imgAirConditionSpeedView;

  private View imgAirConditionSwingView;

  private View btnToolbarBackView;

  public IRConditionAirTimingActivity_ViewBinding(IRConditionAirTimingActivity target) {
    // The search root is the window's decor view, so the activity's content view must already be
    // set when this constructor runs, or every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public IRConditionAirTimingActivity_ViewBinding(final IRConditionAirTimingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    // One lookup serves both the field and the listener; the description names both uses so that
    // an error for a missing id reports each one.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_save, "field 'btnToolbarSave' and method 'onClick'");
    target.btnToolbarSave = Utils.castView(view, R.id.btn_toolbar_save, "field 'btnToolbarSave'", TextView.class);
    btnToolbarSaveView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches the activity's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAirTemp = Utils.findRequiredViewAsType(source, R.id.tv_air_temp, "field 'tvAirTemp'", TextView.class);
    target.tvAirState = Utils.findRequiredViewAsType(source, R.id.tv_air_state, "field 'tvAirState'", TextView.class);
    target.tvAirMode = Utils.findRequiredViewAsType(source, R.id.tv_air_mode, "field 'tvAirMode'", TextView.class);
    target.tvAirSpeed = Utils.findRequiredViewAsType(source, R.id.tv_air_speed, "field 'tvAirSpeed'", TextView.class);
    target.tvAirSwing = Utils.findRequiredViewAsType(source, R.id.tv_air_swing, "field 'tvAirSwing'", TextView.class);
    target.tvAirAuto = Utils.findRequiredViewAsType(source, R.id.tv_air_auto, "field 'tvAirAuto'", TextView.class);
    target.imageAirAddSpeed = Utils.findRequiredViewAsType(source, R.id.image_air_add_speed, "field 'imageAirAddSpeed'", ImageView.class);
    target.imageAirSwing = Utils.findRequiredViewAsType(source, R.id.image_air_swing, "field 'imageAirSwing'", ImageView.class);
    // Only a listener is attached here, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.img_air_condition_power, "method 'onClick'");
    imgAirConditionPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_air_condition_mode, "method 'onClick'");
    imgAirConditionModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_air_add, "method 'onClick'");
    imageAirAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_air_reduce, "method 'onClick'");
    imageAirReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_air_condition_speed, "method 'onClick'");
    imgAirConditionSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_air_condition_swing, "method 'onClick'");
    imgAirConditionSwingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onClick'");
    btnToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRConditionAirTimingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a repeated unbind fails at the check above
    // instead of nulling fields twice.
    this.target = null;

    // Nulling the fields releases the activity's hold on its views, and any later use of them
    // fails with a NullPointerException.
    target.tvToolbarTitle = null;
    target.btnToolbarSave = null;
    target.tvAirTemp = null;
    target.tvAirState = null;
    target.tvAirMode = null;
    target.tvAirSpeed = null;
    target.tvAirSwing = null;
    target.tvAirAuto = null;
    target.imageAirAddSpeed = null;
    target.imageAirSwing = null;

    // Each anonymous listener captures target, so removing it breaks the reference from the view
    // back to the activity.
    btnToolbarSaveView.setOnClickListener(null);
    btnToolbarSaveView = null;
    imgAirConditionPowerView.setOnClickListener(null);
    imgAirConditionPowerView = null;
    imgAirConditionModeView.setOnClickListener(null);
    imgAirConditionModeView = null;
    imageAirAddView.setOnClickListener(null);
    imageAirAddView = null;
    imageAirReduceView.setOnClickListener(null);
    imageAirReduceView = null;
    imgAirConditionSpeedView.setOnClickListener(null);
    imgAirConditionSpeedView = null;
    imgAirConditionSwingView.setOnClickListener(null);
    imgAirConditionSwingView = null;
    btnToolbarBackView.setOnClickListener(null);
    btnToolbarBackView = null;
  }
}
