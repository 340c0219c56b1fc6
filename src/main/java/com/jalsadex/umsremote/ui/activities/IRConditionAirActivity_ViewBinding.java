/*
 * Connects IRConditionAirActivity's fields to views under a source view and routes eight clickable
 * views to the activity's single onClick handler. The constructor looks up each view by id,
 * casting it where a typed field is assigned, so a missing or wrongly typed view fails at bind
 * time rather than later. Each clickable view is kept in its own field so unbind can detach its
 * listener. Unbind also nulls every bound activity field and the target, and a second call throws
 * IllegalStateException because the target is already null.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRConditionAirActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here marks the bindings as
   * released.
   */
  private IRConditionAirActivity target;

  /**
   * Holds the view behind btnCollection; each of the other view fields likewise keeps one
   * clickable view only so unbind can remove its listener.
   */
  private View view2131296319;

  private View view2131296438;

  private View view2131296437;

  private View view2131296428;

  private View view2131296430;

  private View view2131296439;

  private View view2131296440;

  private View view2131296316;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this constructor runs.
   */
  public IRConditionAirActivity_ViewBinding(IRConditionAirActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRConditionAirActivity_ViewBinding(final IRConditionAirActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvAirTemp = Utils.findRequiredViewAsType(source, R.id.tv_air_temp, "field 'tvAirTemp'", TextView.class);
    target.tvAirState = Utils.findRequiredViewAsType(source, R.id.tv_air_state, "field 'tvAirState'", TextView.class);
    target.tvAirMode = Utils.findRequiredViewAsType(source, R.id.tv_air_mode, "field 'tvAirMode'", TextView.class);
    target.tvAirSpeed = Utils.findRequiredViewAsType(source, R.id.tv_air_speed, "field 'tvAirSpeed'", TextView.class);
    target.tvAirSwing = Utils.findRequiredViewAsType(source, R.id.tv_air_swing, "field 'tvAirSwing'", TextView.class);
    target.tvAirAuto = Utils.findRequiredViewAsType(source, R.id.tv_air_auto, "field 'tvAirAuto'", TextView.class);
    // This view both fills btnCollection and gets a click listener, so it is found untyped first
    // and cast afterwards; the later click-only views are found the same way but are assigned to
    // no activity field.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more2, "field 'btnCollection' and method 'onClick'");
    target.btnCollection = Utils.castView(view, R.id.btn_toolbar_more2, "field 'btnCollection'", ImageView.class);
    view2131296319 = view;
    // DebouncingOnClickListener forwards clicks to doClick; every listener here passes the clicked
    // view on, so the activity tells the buttons apart by id in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.imageAirAddSpeed = Utils.findRequiredViewAsType(source, R.id.image_air_add_speed, "field 'imageAirAddSpeed'", ImageView.class);
    target.imageAirSwing = Utils.findRequiredViewAsType(source, R.id.image_air_swing, "field 'imageAirSwing'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_air_condition_power, "method 'onClick'");
    view2131296438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_air_condition_mode, "method 'onClick'");
    view2131296437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_air_add, "method 'onClick'");
    view2131296428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_air_reduce, "method 'onClick'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_air_condition_speed, "method 'onClick'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_air_condition_swing, "method 'onClick'");
    view2131296440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onClick'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and cleared before anything else, so once this check passes,
    // any later call fails.
    IRConditionAirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvAirTemp = null;
    target.tvAirState = null;
    target.tvAirMode = null;
    target.tvAirSpeed = null;
    target.tvAirSwing = null;
    target.tvAirAuto = null;
    target.btnCollection = null;
    target.imageAirAddSpeed = null;
    target.imageAirSwing = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // handler that calls into the activity.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296438.setOnClickListener(null);
    view2131296438 = null;
    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
    view2131296440.setOnClickListener(null);
    view2131296440 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
