/*
 * Connects RoomDetailActivity's view fields and click handling to the inflated layout, and undoes
 * that on unbind. The two-argument constructor looks up each required view by id and assigns the
 * four fields. It also gives the delete label, name row, icon row and back button a
 * DebouncingOnClickListener that forwards to target.onClick. References to those four clickable
 * views are kept so unbind can remove their listeners again.
 */
package com.jalsadex.umsremote.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class RoomDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which lets unbind reject a second call.
   */
  private RoomDetailActivity target;

  /**
   * These view references are kept only so unbind can detach their listeners.
   */
  private View tvRoomDetailDeleteView;

  private View llRoomDetailNameView;

  private View llRoomDetailIconView;

  private View btnToolbarBackView;

  @UiThread
  public RoomDetailActivity_ViewBinding(RoomDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomDetailActivity_ViewBinding(final RoomDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.tvRoomDetailName = Utils.findRequiredViewAsType(source, R.id.tv_room_detail_name, "field 'tvRoomDetailName'", TextView.class);
    target.imgRoomDetailIcon = Utils.findRequiredViewAsType(source, R.id.img_room_detail_icon, "field 'imgRoomDetailIcon'", AppCompatImageView.class);
    target.rvRoomDetail = Utils.findRequiredViewAsType(source, R.id.rv_room_detail, "field 'rvRoomDetail'", RecyclerView.class);
    // The delete label is both a field and a click target, so it is found once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_room_detail_delete, "field 'tvRoomDetailDelete' and method 'onClick'");
    target.tvRoomDetailDelete = Utils.castView(view, R.id.tv_room_detail_delete, "field 'tvRoomDetailDelete'", TextView.class);
    tvRoomDetailDeleteView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap on delete does not open two
    // confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name and icon rows are click targets only and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_room_detail_name, "method 'onClick'");
    llRoomDetailNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_room_detail_icon, "method 'onClick'");
    llRoomDetailIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toolbar_back, "method 'onClick'");
    btnToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners means this object no longer holds the activity or its
    // views.
    target.tvRoomDetailName = null;
    target.imgRoomDetailIcon = null;
    target.rvRoomDetail = null;
    target.tvRoomDetailDelete = null;

    tvRoomDetailDeleteView.setOnClickListener(null);
    tvRoomDetailDeleteView = null;
    llRoomDetailNameView.setOnClickListener(null);
    llRoomDetailNameView = null;
    llRoomDetailIconView.setOnClickListener(null);
    llRoomDetailIconView = null;
    btnToolbarBackView.setOnClickListener(null);
    btnToolbarBackView = null;
  }
}
