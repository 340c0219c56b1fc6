/*
 * Binds the view fields of IRRemoteCustomActivity to views found in its layout and sends clicks
 * from four of those views to the activity's single onClick handler. It implements ButterKnife's
 * Unbinder so these links can be released later. The constructor looks up each id under the given
 * root view, casts the view to the field's type and stores it on the target. Views that get a
 * listener are also kept here so unbind can detach them. unbind may run only once: it clears the
 * target's fields, then removes and forgets the listeners, and a second call throws.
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

public class IRRemoteCustomActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private IRRemoteCustomActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the next three View fields serve
   * the same purpose for their views.
   */
  private View btnToolbarBackView;

  private View btnSaveView;

  private View btnCollectionView;

  private View imgIRCustomAddView;

  public IRRemoteCustomActivity_ViewBinding(IRRemoteCustomActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public IRRemoteCustomActivity_ViewBinding(final IRRemoteCustomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the description string names the
    // field and method in the error.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "field 'btnToolbarBack' and method 'onClick'");
    target.btnToolbarBack = Utils.castView(view, R.id.btn_toolbar_back, "field 'btnToolbarBack'", AppCompatImageView.class);
    btnToolbarBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks; each wired view passes itself to
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, so no reference to this view is kept for unbind.
    target.btnToolbarBack2 = Utils.findRequiredViewAsType(source, R.id.btn_toolbar_back2, "field 'btnToolbarBack2'", AppCompatImageView.class);
    // The id btn_toolbar_more is stored in the btnSave field; the id, not the field name, decides
    // which view is bound.
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_toolbar_more, "field 'btnSave'", AppCompatImageView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_more2, "field 'btnCollection' and method 'onClick'");
    target.btnCollection = Utils.castView(view, R.id.btn_toolbar_more2, "field 'btnCollection'", AppCompatImageView.class);
    btnCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ircondition_add, "field 'imgIRCustomAdd' and method 'onClick'");
    target.imgIRCustomAdd = Utils.castView(view, R.id.img_ircondition_add, "field 'imgIRCustomAdd'", ImageView.class);
    imgIRCustomAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvIRCustomList = Utils.findRequiredViewAsType(source, R.id.rv_ircondition_custom_list, "field 'rvIRCustomList'", RecyclerView.class);
    target.mIRCustomRefresh = Utils.findRequiredViewAsType(source, R.id.jelly_ircondition_custom_refresh, "field 'mIRCustomRefresh'", JellyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IRRemoteCustomActivity target = this.target;
    // A second call finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnToolbarBack = null;
    target.btnToolbarBack2 = null;
    target.btnSave = null;
    target.btnCollection = null;
    target.imgIRCustomAdd = null;
    target.rvIRCustomList = null;
    target.mIRCustomRefresh = null;

    // Listeners are detached so these views no longer call back into the released activity.
    btnToolbarBackView.setOnClickListener(null);
    btnToolbarBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCollectionView.setOnClickListener(null);
    btnCollectionView = null;
    imgIRCustomAddView.setOnClickListener(null);
    imgIRCustomAddView = null;
  }
}
