/*
 * Connects HelpAdviceActivity to its layout. It looks up the web view and back button by id under
 * a root view, stores them in the activity's fields, and attaches debounced click listeners to the
 * back button and the feedback text that forward to the activity's onClick. The clicked views are
 * kept in private fields so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;
import com.jalsadex.umsremote.ui.widget.ProgressWebView;

public class HelpAdviceActivity_ViewBinding implements Unbinder {
  private HelpAdviceActivity target;

  private View btnToolbarBackView;

  private View helperFeedbackView;

  public HelpAdviceActivity_ViewBinding(HelpAdviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpAdviceActivity_ViewBinding(final HelpAdviceActivity target, View source) {
    this.target = target;

    View view;
    target.webViewHelper = Utils.findRequiredViewAsType(source, R.id.web_view_helper, "field 'webViewHelper'", ProgressWebView.class);
    // The description names both the field and the method, so a missing view reports every use it
    // breaks.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "field 'btnToolbarBack' and method 'onClick'");
    target.btnToolbarBack = Utils.castView(view, R.id.btn_toolbar_back, "field 'btnToolbarBack'", ImageView.class);
    btnToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The feedback view is only listened to, not stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_helper_feedback, "method 'onClick'");
    helperFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAdviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewHelper = null;
    target.btnToolbarBack = null;

    btnToolbarBackView.setOnClickListener(null);
    btnToolbarBackView = null;
    helperFeedbackView.setOnClickListener(null);
    helperFeedbackView = null;
  }
}
