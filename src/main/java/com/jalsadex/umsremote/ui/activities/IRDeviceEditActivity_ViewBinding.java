/*
 * Connects the edit screen's views to its fields and sends clicks on the name text, the experience
 * text and the toolbar back button to the activity's onClick. It keeps each clicked view in a
 * field so unbind can detach its listener later. unbind clears the fields and listeners, and a
 * second call throws.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRDeviceEditActivity_ViewBinding implements Unbinder {
  private IRDeviceEditActivity target;

  private View view2131296787;

  private View view2131296785;

  private View view2131296316;

  @UiThread
  public IRDeviceEditActivity_ViewBinding(IRDeviceEditActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IRDeviceEditActivity_ViewBinding(final IRDeviceEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the text names the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tv_remote_edit_name, "field 'tvRemoteEditName' and method 'onClick'");
    target.tvRemoteEditName = Utils.castView(view, R.id.tv_remote_edit_name, "field 'tvRemoteEditName'", TextView.class);
    view2131296787 = view;
    // The debouncing listener ignores a click that comes too soon after one it just handled, so a
    // fast double tap does not open two dialogs or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRemoteEditRoom = Utils.findRequiredViewAsType(source, R.id.rv_remote_edit_room, "field 'rvRemoteEditRoom'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_remote_edit_experience, "field 'tvRemoteEditExperience' and method 'onClick'");
    target.tvRemoteEditExperience = Utils.castView(view, R.id.tv_remote_edit_experience, "field 'tvRemoteEditExperience'", TextView.class);
    view2131296785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is kept only for its click listener; no activity field holds it.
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
  @CallSuper
  public void unbind() {
    IRDeviceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a repeat call fails the null check above instead of touching
    // views that are already cleared.
    this.target = null;

    target.tvRemoteEditName = null;
    target.rvRemoteEditRoom = null;
    target.tvRemoteEditExperience = null;

    // Listeners are detached so the views no longer hold the listener that refers to the activity
    // after unbind.
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296785.setOnClickListener(null);
    view2131296785 = null;
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
