/*
 * Binds the detail screen's single RecyclerView into the activity field and clears it again on
 * unbind.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRDeviceDetailActivity_ViewBinding implements Unbinder {
  private IRDeviceDetailActivity target;

  @UiThread
  public IRDeviceDetailActivity_ViewBinding(IRDeviceDetailActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IRDeviceDetailActivity_ViewBinding(IRDeviceDetailActivity target, View source) {
    this.target = target;

    target.rvRemoteDetail = Utils.findRequiredViewAsType(source, R.id.rv_remote_detail, "field 'rvRemoteDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IRDeviceDetailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRemoteDetail = null;
  }
}
