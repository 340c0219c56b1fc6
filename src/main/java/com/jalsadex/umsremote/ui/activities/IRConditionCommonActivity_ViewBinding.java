/*
 * Binds seven views of the common air-condition activity to its fields by id and clears them in
 * unbind; no click listeners are attached. Every lookup is required, so a missing id or a view of
 * another type throws while the binding is built. unbind works only once and throws
 * IllegalStateException if called again.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRConditionCommonActivity_ViewBinding implements Unbinder {
  private IRConditionCommonActivity target;

  public IRConditionCommonActivity_ViewBinding(IRConditionCommonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IRConditionCommonActivity_ViewBinding(IRConditionCommonActivity target, View source) {
    this.target = target;

    target.btnToolbarBack = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back, "field 'btnToolbarBack'", AppCompatImageView.class);
    target.btnToolbarBack2 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back2, "field 'btnToolbarBack2'", AppCompatImageView.class);
    // The field names differ from the ids: btn_toolbar_more fills btnLearnEdit, and
    // btn_toolbar_more2 fills btnCollection.
    target.btnLearnEdit = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_more, "field 'btnLearnEdit'", AppCompatImageView.class);
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_more2, "field 'btnCollection'", AppCompatImageView.class);
    // The field holds the stub itself; once the stub is inflated it leaves the hierarchy, but this
    // field still points to the stub.
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_sub_remote_template, "field 'mViewStub'", ViewStub.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.rllConditionBottomBar = Utils.findRequiredViewAsType(source, R.id.rll_condition_bottom_bar, "field 'rllConditionBottomBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IRConditionCommonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail at the check above.
    this.target = null;

    target.btnToolbarBack = null;
    target.btnToolbarBack2 = null;
    target.btnLearnEdit = null;
    target.btnCollection = null;
    target.mViewStub = null;
    target.tvToolbarTitle = null;
    target.rllConditionBottomBar = null;
  }
}
