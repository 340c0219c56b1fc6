/*
 * Wires the toolbar back button to clickToBack through a debouncing click listener, and unbind
 * detaches that listener and drops the reference to the activity.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRDeviceAddActivity_ViewBinding implements Unbinder {
  private IRDeviceAddActivity target;

  private View view2131296316;

  public IRDeviceAddActivity_ViewBinding(IRDeviceAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRDeviceAddActivity_ViewBinding(final IRDeviceAddActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no btn_toolbar_back view.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'clickToBack'");
    view2131296316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToBack();
      }
    });
  }

  @Override
  public void unbind() {
    IRDeviceAddActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296316.setOnClickListener(null);
    view2131296316 = null;
  }
}
