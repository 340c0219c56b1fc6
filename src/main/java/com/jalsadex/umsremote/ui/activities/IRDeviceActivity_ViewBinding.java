/*
 * Connects IRDeviceActivity to its layout: it assigns the toolbar more button, the remote list and
 * the refresh layout to the activity's fields, and sends clicks on eight views to the activity's
 * onClick. Each clickable view is kept in its own field so unbind can later detach every listener
 * and clear the activity's fields.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.umsremote.R;

public class IRDeviceActivity_ViewBinding implements Unbinder {
  private IRDeviceActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener.
   */
  private View view2131296318;

  private View view2131296466;

  private View view2131296783;

  private View view2131296467;

  private View view2131296784;

  private View view2131296470;

  private View view2131296790;

  private View view2131296316;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * window.
   */
  public IRDeviceActivity_ViewBinding(IRDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRDeviceActivity_ViewBinding(final IRDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The message names the field and method that
    // need it, for the error report.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more, "field 'btnToolbarMore' and method 'onClick'");
    // castView checks that the found view is an ImageView before assigning it to the activity
    // field.
    target.btnToolbarMore = Utils.castView(view, R.id.btn_toolbar_more, "field 'btnToolbarMore'", ImageView.class);
    view2131296318 = view;
    // A debouncing listener filters rapid repeated clicks before forwarding the view to the
    // activity's onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and refresh layout are only assigned, with no click handlers.
    target.rvRemoteList = Utils.findRequiredViewAsType(source, R.id.rv_remote_list, "field 'rvRemoteList'", RecyclerView.class);
    target.mRemoteRefresh = Utils.findRequiredViewAsType(source, R.id.jelly_remote_refresh, "field 'mRemoteRefresh'", JellyRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_remote_add, "method 'onClick'");
    view2131296466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remote_add, "method 'onClick'");
    view2131296783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_remote_copy, "method 'onClick'");
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remote_copy, "method 'onClick'");
    view2131296784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_remote_timing, "method 'onClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remote_timing, "method 'onClick'");
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar back button also goes through onClick, where its case finishes the activity.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onClick'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRDeviceActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbinding.
    target.btnToolbarMore = null;
    target.rvRemoteList = null;
    target.mRemoteRefresh = null;

    // Removing each listener drops the listener's reference to the activity held by the view.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296466.setOnClickListener(null);
    view2131296466 = null;
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296784.setOnClickListener(null);
    view2131296784 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
