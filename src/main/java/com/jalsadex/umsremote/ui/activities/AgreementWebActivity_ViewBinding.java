/*
 * Binds the activity's web view field by looking it up by id under a root view, and clears that
 * field on unbind. The single-argument constructor uses the window's decor view as the root.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.widget.ProgressWebView;

public class AgreementWebActivity_ViewBinding implements Unbinder {
  private AgreementWebActivity target;

  public AgreementWebActivity_ViewBinding(AgreementWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementWebActivity_ViewBinding(AgreementWebActivity target, View source) {
    this.target = target;

    target.webViewAgreement = Utils.findRequiredViewAsType(source, R.id.web_view_agreement, "field 'webViewAgreement'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    AgreementWebActivity target = this.target;
    // A second unbind fails at once, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewAgreement = null;
  }
}
