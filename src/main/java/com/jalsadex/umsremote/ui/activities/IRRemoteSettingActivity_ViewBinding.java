/*
 * Connects IRRemoteSettingActivity's fields and click handling to its layout in ButterKnife's
 * binder form. The constructor looks up each required view, casts and assigns the three fields,
 * and gives six views a debouncing listener that forwards to target.onClick. unbind undoes every
 * step once; the kept views exist only so their listeners can be cleared.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

/**
 * Binds the key preview, its name and the (n/total) counter, and routes the back, left, right,
 * next, confirm and send clicks to target.onClick. The key preview is also the send button.
 */
public class IRRemoteSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as cleared.
   */
  private IRRemoteSettingActivity target;

  /**
   * Views that got a listener, kept so that unbind can remove it.
   */
  private View btnToolbarBackView;

  private View imageLeftView;

  private View imageRightView;

  private View btnNextRemoteView;

  private View btnRemoteConfirmView;

  private View btnSwitchView;

  public IRRemoteSettingActivity_ViewBinding(IRRemoteSettingActivity target) {
    // Binds against the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public IRRemoteSettingActivity_ViewBinding(final IRRemoteSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing, and the description
    // text names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'btnShowIcon' and method 'onClick'");
    target.btnShowIcon = Utils.castView(view, R.id.btn_switch, "field 'btnShowIcon'", ImageButton.class);
    btnSwitchView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looks up and casts in one call; these two views get no listener.
    target.tvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tvTestName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onClick'");
    btnToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_left, "method 'onClick'");
    imageLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "method 'onClick'");
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_remote, "method 'onClick'");
    btnNextRemoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remote_confirm, "method 'onClick'");
    btnRemoteConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRRemoteSettingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the field references lets the activity release its views.
    target.btnShowIcon = null;
    target.tvTestName = null;
    target.tvCount = null;

    // Clearing the listeners removes the last reference from these views back to target.
    btnSwitchView.setOnClickListener(null);
    btnSwitchView = null;
    btnToolbarBackView.setOnClickListener(null);
    btnToolbarBackView = null;
    imageLeftView.setOnClickListener(null);
    imageLeftView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
    btnNextRemoteView.setOnClickListener(null);
    btnNextRemoteView = null;
    btnRemoteConfirmView.setOnClickListener(null);
    btnRemoteConfirmView = null;
  }
}
