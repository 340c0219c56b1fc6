/*
 * Finds the extend-key activity's list and its two toolbar text views by id, stores them in the
 * activity's fields, and nulls them in unbind. No listeners are attached here; the finish click is
 * wired in the activity itself. A missing id or a wrong view type throws during binding, and a
 * second unbind throws IllegalStateException.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRConditionExtendKeyActivity_ViewBinding implements Unbinder {
  private IRConditionExtendKeyActivity target;

  public IRConditionExtendKeyActivity_ViewBinding(IRConditionExtendKeyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRConditionExtendKeyActivity_ViewBinding(IRConditionExtendKeyActivity target,
      View source) {
    this.target = target;

    target.rvIrExtend = Utils.findRequiredViewAsType(source, R.id.rv_ir_extend, "field 'rvIrExtend'", RecyclerView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarRight = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
  }

  @Override
  public void unbind() {
    IRConditionExtendKeyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind call fail at the check above.
    this.target = null;

    target.rvIrExtend = null;
    target.tvToolbarTitle = null;
    target.tvToolbarRight = null;
  }
}
