/*
 * Connects the fragment's tvNetNext field to the view with id tv_net_next and sends its clicks to
 * onViewClick through ButterKnife's debouncing listener, so rapid repeated taps collapse into one.
 * unbind undoes this only once. It clears the field and the listener, and a second call throws.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class ConnectDeviceWifiFragment_ViewBinding implements Unbinder {
  private ConnectDeviceWifiFragment target;

  private View tvNetNextView;

  @UiThread
  public ConnectDeviceWifiFragment_ViewBinding(final ConnectDeviceWifiFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_net_next, "field 'tvNetNext' and method 'onViewClick'");
    target.tvNetNext = Utils.castView(view, R.id.tv_net_next, "field 'tvNetNext'", TextView.class);
    tvNetNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceWifiFragment target = this.target;
    // Guards against unbinding twice. The target is nulled first so the check fails on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNetNext = null;

    tvNetNextView.setOnClickListener(null);
    tvNetNextView = null;
  }
}
