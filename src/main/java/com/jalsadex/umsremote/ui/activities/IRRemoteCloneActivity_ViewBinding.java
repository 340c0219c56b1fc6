/*
 * Looks up the RecyclerView with id rv_remote_clone under the given root view (the window's decor
 * view when only the activity is passed) and stores it in the activity's rvRemoteClone field,
 * failing if it is absent; unbind clears that field.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRRemoteCloneActivity_ViewBinding implements Unbinder {
  private IRRemoteCloneActivity target;

  public IRRemoteCloneActivity_ViewBinding(IRRemoteCloneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRRemoteCloneActivity_ViewBinding(IRRemoteCloneActivity target, View source) {
    this.target = target;

    target.rvRemoteClone = Utils.findRequiredViewAsType(source, R.id.rv_remote_clone, "field 'rvRemoteClone'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IRRemoteCloneActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRemoteClone = null;
  }
}
