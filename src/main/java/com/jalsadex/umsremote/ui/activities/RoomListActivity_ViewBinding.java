package com.jalsadex.umsremote.ui.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

/**
 * Binds RoomListActivity's toolbar text and room list to the inflated layout, and sends taps on
 * the toolbar text to the activity's onClick through a debouncing listener. unbind clears both
 * fields and that listener, and it may be called only once.
 */
public class RoomListActivity_ViewBinding implements Unbinder {
  private RoomListActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View tvToolbarRightView;

  @UiThread
  public RoomListActivity_ViewBinding(RoomListActivity target) {
    // Looks up views from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomListActivity_ViewBinding(final RoomListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_toolbar_right is absent, and the string describes the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_right, "field 'tvToolbarRight' and method 'onClick'");
    target.tvToolbarRight = Utils.castView(view, R.id.tv_toolbar_right, "field 'tvToolbarRight'", TextView.class);
    tvToolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvRoomList = Utils.findRequiredViewAsType(source, R.id.rv_room_list, "field 'rvRoomList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomListActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarRight = null;
    target.rvRoomList = null;

    tvToolbarRightView.setOnClickListener(null);
    tvToolbarRightView = null;
  }
}
