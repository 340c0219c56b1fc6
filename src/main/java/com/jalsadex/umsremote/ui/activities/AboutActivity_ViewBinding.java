/*
 * Binds AboutActivity's three view fields by finding each id under a root view and casting it to
 * the field's type. unbind clears them again. The one-argument constructor uses the window's decor
 * view as the root. findRequiredViewAsType throws, naming the field, if an id is missing or the
 * view has the wrong type.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tvAboutVersion'", AppCompatTextView.class);
    target.rvAboutSetting = Utils.findRequiredViewAsType(source, R.id.rv_about_setting, "field 'rvAboutSetting'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvAboutVersion = null;
    target.rvAboutSetting = null;
  }
}
