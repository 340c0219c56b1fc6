/*
 * Binds the add button, key list and save button of IRRemoteCustomAddActivity to its layout, and
 * routes clicks on the add, save and toolbar back buttons to the activity's onClick, implementing
 * ButterKnife's Unbinder. unbind may run only once: it nulls the activity's fields, then detaches
 * and forgets each listener, and it throws if called again.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRRemoteCustomAddActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks these bindings as released.
   */
  private IRRemoteCustomAddActivity target;

  private View fbIrremoteCustomAddView;

  private View btnSaveView;

  private View btnToolbarBackView;

  public IRRemoteCustomAddActivity_ViewBinding(IRRemoteCustomAddActivity target) {
    // Without a root view, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IRRemoteCustomAddActivity_ViewBinding(final IRRemoteCustomAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, using the description string in the
    // error.
    view = Utils.findRequiredView(source, R.id.fb_irremote_custom_add, "field 'fbIrremoteCustomAdd' and method 'onClick'");
    target.fbIrremoteCustomAdd = Utils.castView(view, R.id.fb_irremote_custom_add, "field 'fbIrremoteCustomAdd'", ImageView.class);
    fbIrremoteCustomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvIrremoteCustomList = Utils.findRequiredViewAsType(source, R.id.rv_irremote_custom_list, "field 'rvIrremoteCustomList'", RecyclerView.class);
    // This is the same btn_toolbar_more id that IRRemoteCustomActivity binds; initView in the
    // activity later replaces this listener with the activity itself.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_toolbar_more, "field 'btnSave'", ImageView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, so nothing is assigned to a field on the target.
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
    IRRemoteCustomAddActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbIrremoteCustomAdd = null;
    target.rvIrremoteCustomList = null;
    target.btnSave = null;

    fbIrremoteCustomAddView.setOnClickListener(null);
    fbIrremoteCustomAddView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnToolbarBackView.setOnClickListener(null);
    btnToolbarBackView = null;
  }
}
