/*
 * Binds seven views of the custom activity to its fields and sends clicks on the add image to the
 * activity's onClick; unbind clears the fields and removes that listener. A missing id or a view
 * of the wrong type throws while the binding is built. The add image is the only view given a
 * listener, and unbind can run only once before it throws IllegalStateException.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.intrecommomlib.util.ui.widget.refresh.JellyRefreshLayout;
import com.jalsadex.umsremote.R;

public class IRConditionCustomActivity_ViewBinding implements Unbinder {
  private IRConditionCustomActivity target;

  /**
   * Kept apart from the target's imgIrconditionAdd field so unbind can remove the listener after
   * the target reference is cleared.
   */
  private View imgIrconditionAddView;

  public IRConditionCustomActivity_ViewBinding(IRConditionCustomActivity target) {
    // The decor view is the search root, so the layout must already be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public IRConditionCustomActivity_ViewBinding(final IRConditionCustomActivity target,
      View source) {
    this.target = target;

    View view;
    target.btnToolbarBack = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back, "field 'btnToolbarBack'", AppCompatImageView.class);
    target.btnToolbarBack2 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back2, "field 'btnToolbarBack2'", AppCompatImageView.class);
    target.btnToolbarMore = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_more, "field 'btnToolbarMore'", AppCompatImageView.class);
    target.btnToolbarMore2 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_more2, "field 'btnToolbarMore2'", AppCompatImageView.class);
    // A single lookup feeds both the typed field and the listener; the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.img_ircondition_add, "field 'imgIrconditionAdd' and method 'onClick'");
    target.imgIrconditionAdd = Utils.castView(view, R.id.img_ircondition_add, "field 'imgIrconditionAdd'", ImageView.class);
    imgIrconditionAddView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap does not
    // open the learn screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvIrconditionCustomList = Utils.findRequiredViewAsType(source, R.id.rv_ircondition_custom_list, "field 'rvIrconditionCustomList'", RecyclerView.class);
    target.jellyIrconditionCustomRefresh = Utils.findRequiredViewAsType(source, R.id.jelly_ircondition_custom_refresh, "field 'jellyIrconditionCustomRefresh'", JellyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IRConditionCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a second unbind call fails at the check above.
    this.target = null;

    target.btnToolbarBack = null;
    target.btnToolbarBack2 = null;
    target.btnToolbarMore = null;
    target.btnToolbarMore2 = null;
    target.imgIrconditionAdd = null;
    target.rvIrconditionCustomList = null;
    target.jellyIrconditionCustomRefresh = null;

    // The listener captures target, so detaching it removes the view's reference back to the
    // activity.
    imgIrconditionAddView.setOnClickListener(null);
    imgIrconditionAddView = null;
  }
}
