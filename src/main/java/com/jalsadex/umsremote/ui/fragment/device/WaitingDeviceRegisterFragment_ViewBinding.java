/*
 * Links WaitingDeviceRegisterFragment to its layout by looking up the progress view by id and
 * storing it in the fragment's field. The same object clears that field when unbind is called.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.widget.CircleProgressBar;

public class WaitingDeviceRegisterFragment_ViewBinding implements Unbinder {
  private WaitingDeviceRegisterFragment target;

  @UiThread
  public WaitingDeviceRegisterFragment_ViewBinding(WaitingDeviceRegisterFragment target,
      View source) {
    this.target = target;

    // The lookup throws when the layout has no view with this id or the view is not a
    // CircleProgressBar, and the quoted field name appears in that error.
    target.mStepProgress = Utils.findRequiredViewAsType(source, R.id.img_fragment_step_progress, "field 'mStepProgress'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingDeviceRegisterFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepProgress = null;
  }
}
