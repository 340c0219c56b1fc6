/*
 * Connects IRRemoteLearnActivity to its layout: ButterKnife.bind on the activity looks this class
 * up by name and runs the one-argument constructor, which searches the window's decor view. The
 * constructor assigns the activity's eight view fields, and for the four clickable views it keeps
 * a reference and installs a debouncing listener that forwards to the activity's onClick. unbind
 * reverses both steps and may run only once.
 */
package com.jalsadex.umsremote.ui.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class IRRemoteLearnActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private IRRemoteLearnActivity target;

  /**
   * Kept only so unbind can detach the listeners after the activity's fields are nulled.
   */
  private View btnLearnTitleIconView;
  private View btnLearnCancelView;
  private View btnLearnConfirmView;
  private View imgLearnTitleIconView;

  public IRRemoteLearnActivity_ViewBinding(IRRemoteLearnActivity target) {
    // Uses the decor view, so ids are searched across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public IRRemoteLearnActivity_ViewBinding(final IRRemoteLearnActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, naming the field and method in
    // the message, so a layout change fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.btn_learn_title_icon, "field 'btnLearnTitleIcon' and method 'onClick'");
    target.btnLearnTitleIcon = Utils.castView(view, R.id.btn_learn_title_icon, "field 'btnLearnTitleIcon'", Button.class);
    btnLearnTitleIconView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's re-enable has
    // run on the main thread; otherwise it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These text views get no listener, so they are assigned but not tracked for unbind.
    target.tvLearnTitle = Utils.findRequiredViewAsType(source, R.id.tv_learn_title, "field 'tvLearnTitle'", TextView.class);
    target.tvLearnReceive = Utils.findRequiredViewAsType(source, R.id.tv_learn_receive, "field 'tvLearnReceive'", TextView.class);
    target.tvLearnTip1 = Utils.findRequiredViewAsType(source, R.id.tv_learn_tip1, "field 'tvLearnTip1'", TextView.class);
    target.tvLearnCountDown = Utils.findRequiredViewAsType(source, R.id.tv_learn_count_down, "field 'tvLearnCountDown'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_learn_cancel, "field 'btnLearnCancel' and method 'onClick'");
    target.btnLearnCancel = Utils.castView(view, R.id.btn_learn_cancel, "field 'btnLearnCancel'", Button.class);
    btnLearnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_learn_confirm, "field 'btnLearnConfirm' and method 'onClick'");
    target.btnLearnConfirm = Utils.castView(view, R.id.btn_learn_confirm, "field 'btnLearnConfirm'", Button.class);
    btnLearnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_learn_title_icon, "field 'imgLearnTitleIcon' and method 'onClick'");
    target.imgLearnTitleIcon = Utils.castView(view, R.id.img_learn_title_icon, "field 'imgLearnTitleIcon'", ImageButton.class);
    imgLearnTitleIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IRRemoteLearnActivity target = this.target;
    // A second unbind throws instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLearnTitleIcon = null;
    target.tvLearnTitle = null;
    target.tvLearnReceive = null;
    target.tvLearnTip1 = null;
    target.tvLearnCountDown = null;
    target.btnLearnCancel = null;
    target.btnLearnConfirm = null;
    target.imgLearnTitleIcon = null;

    // Listeners are removed so the views no longer reference the activity through them.
    btnLearnTitleIconView.setOnClickListener(null);
    btnLearnTitleIconView = null;
    btnLearnCancelView.setOnClickListener(null);
    btnLearnCancelView = null;
    btnLearnConfirmView.setOnClickListener(null);
    btnLearnConfirmView = null;
    imgLearnTitleIconView.setOnClickListener(null);
    imgLearnTitleIconView = null;
  }
}
