/*
 * Links QrSelectFragment to its layout by finding the RecyclerView by id and storing it in the
 * fragment's field. The same object clears that field when unbind is called.
 */
package com.jalsadex.umsremote.ui.fragment.qr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class QrSelectFragment_ViewBinding implements Unbinder {
  private QrSelectFragment target;

  @UiThread
  public QrSelectFragment_ViewBinding(QrSelectFragment target, View source) {
    this.target = target;

    // The lookup throws when the id is missing or the view is not a RecyclerView, and the quoted
    // field name appears in that error.
    target.rvQrUList = Utils.findRequiredViewAsType(source, R.id.rv_qr_u_list, "field 'rvQrUList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrSelectFragment target = this.target;
    // Calling unbind a second time throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQrUList = null;
  }
}
