/*
 * Finds the seven toolbar, stub and bottom-bar views of IRLearnTemplateActivity by id, assigns
 * them to its fields, and sets them back to null on unbind.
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

public class IRLearnTemplateActivity_ViewBinding implements Unbinder {
  private IRLearnTemplateActivity target;

  public IRLearnTemplateActivity_ViewBinding(IRLearnTemplateActivity target) {
    // With no source view given, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public IRLearnTemplateActivity_ViewBinding(IRLearnTemplateActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing or the view
    // has another type.
    target.btnToolbarBack = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back, "field 'btnToolbarBack'", AppCompatImageView.class);
    target.btnToolbarBack2 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back2, "field 'btnToolbarBack2'", AppCompatImageView.class);
    // The btn_toolbar_more view is stored as btnLearnEdit, the button that triggers saving.
    target.btnLearnEdit = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_more, "field 'btnLearnEdit'", AppCompatImageView.class);
    target.btnCollection = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_more2, "field 'btnCollection'", AppCompatImageView.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.view_sub_remote_template, "field 'mViewStub'", ViewStub.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.rllConditionBottomBar = Utils.findRequiredViewAsType(source, R.id.rll_condition_bottom_bar, "field 'rllConditionBottomBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    IRLearnTemplateActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
