/*
 * Assigns rvDeviceAdd of IRRemoteAddActivity from rv_device_add, starting at the decor view unless
 * a source view is given. unbind sets it back to null and throws if called twice.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRRemoteAddActivity_ViewBinding implements Unbinder {
  private IRRemoteAddActivity target;

  public IRRemoteAddActivity_ViewBinding(IRRemoteAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRRemoteAddActivity_ViewBinding(IRRemoteAddActivity target, View source) {
    this.target = target;

    target.rvDeviceAdd = Utils.findRequiredViewAsType(source, R.id.rv_device_add, "field 'rvDeviceAdd'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IRRemoteAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceAdd = null;
  }
}
