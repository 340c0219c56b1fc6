/*
 * Wires six of the fragment's views by id. The Wi-Fi name and password fields get TextWatchers
 * that call textChangeEvent on every edit. The change link, delete icon, visibility icon and next
 * button get debounced click listeners that all lead to onViewClick, which tells them apart by
 * view id. Each view and the exact listener attached to it are kept in fields, so unbind can
 * detach what was added. unbind works only once: it nulls the fragment's view fields, then removes
 * each watcher and listener, and a second call throws IllegalStateException.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class NetworkSetFragment_ViewBinding implements Unbinder {
  private NetworkSetFragment target;

  private View tvFragmentStepWifiView;

  /**
   * The watcher instance is kept because removeTextChangedListener in unbind needs the same object
   * that was added.
   */
  private TextWatcher tvFragmentStepWifiWatcher;

  private View tvFragmentStepChangeWifiView;

  private View edtFragmentWifiPwdView;

  private TextWatcher edtFragmentWifiPwdWatcher;

  private View imgFragmentStepPwdDeleteView;

  private View imgFragmentStepPwdVisibleView;

  private View tvNetNextView;

  @UiThread
  public NetworkSetFragment_ViewBinding(final NetworkSetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks this id, so renaming
    // an id in the layout breaks binding at creation time.
    view = Utils.findRequiredView(source, R.id.tv_fragment_step_wifi, "field 'tvFragmentStepWifi' and method 'textChangeEvent'");
    target.tvFragmentStepWifi = Utils.castView(view, R.id.tv_fragment_step_wifi, "field 'tvFragmentStepWifi'", TextView.class);
    tvFragmentStepWifiView = view;
    // Only onTextChanged does work. It runs on every edit, including text set in code such as
    // onActivityResult's empty string.
    tvFragmentStepWifiWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeEvent();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(tvFragmentStepWifiWatcher);
    view = Utils.findRequiredView(source, R.id.tv_fragment_step_change_wifi, "field 'tvFragmentStepChangeWifi' and method 'onViewClick'");
    target.tvFragmentStepChangeWifi = Utils.castView(view, R.id.tv_fragment_step_change_wifi, "field 'tvFragmentStepChangeWifi'", TextView.class);
    tvFragmentStepChangeWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The password field also triggers textChangeEvent, though that method reads only the name, so
    // typing a password never changes the button's state.
    view = Utils.findRequiredView(source, R.id.edt_fragment_wifi_pwd, "field 'edtFragmentWifiPwd' and method 'textChangeEvent'");
    target.edtFragmentWifiPwd = Utils.castView(view, R.id.edt_fragment_wifi_pwd, "field 'edtFragmentWifiPwd'", EditText.class);
    edtFragmentWifiPwdView = view;
    edtFragmentWifiPwdWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChangeEvent();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtFragmentWifiPwdWatcher);
    // The delete, visibility and next views share onViewClick with the change link. Each needs a
    // matching case in its switch, or clicks fall to the default and do nothing.
    view = Utils.findRequiredView(source, R.id.img_fragment_step_pwd_delete, "field 'imgFragmentStepPwdDelete' and method 'onViewClick'");
    target.imgFragmentStepPwdDelete = Utils.castView(view, R.id.img_fragment_step_pwd_delete, "field 'imgFragmentStepPwdDelete'", ImageView.class);
    imgFragmentStepPwdDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fragment_step_pwd_visible, "field 'imgFragmentStepPwdVisible' and method 'onViewClick'");
    target.imgFragmentStepPwdVisible = Utils.castView(view, R.id.img_fragment_step_pwd_visible, "field 'imgFragmentStepPwdVisible'", ImageView.class);
    imgFragmentStepPwdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_net_next, "field 'tvNetNext' and method 'onViewClick'");
    target.tvNetNext = Utils.castView(view, R.id.tv_net_next, "field 'tvNetNext'", TextView.class);
    tvNetNextView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another, which keeps one tap
    // from posting the Wi-Fi Bundle twice.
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
    NetworkSetFragment target = this.target;
    // A second unbind fails here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so it holds no views after onDestroyView, which is
    // where unbind is called.
    target.tvFragmentStepWifi = null;
    target.tvFragmentStepChangeWifi = null;
    target.edtFragmentWifiPwd = null;
    target.imgFragmentStepPwdDelete = null;
    target.imgFragmentStepPwdVisible = null;
    target.tvNetNext = null;

    ((TextView) tvFragmentStepWifiView).removeTextChangedListener(tvFragmentStepWifiWatcher);
    tvFragmentStepWifiWatcher = null;
    tvFragmentStepWifiView = null;
    // Click listeners are removed by setting them to null, while watchers need
    // removeTextChangedListener because a TextView can hold several.
    tvFragmentStepChangeWifiView.setOnClickListener(null);
    tvFragmentStepChangeWifiView = null;
    ((TextView) edtFragmentWifiPwdView).removeTextChangedListener(edtFragmentWifiPwdWatcher);
    edtFragmentWifiPwdWatcher = null;
    edtFragmentWifiPwdView = null;
    imgFragmentStepPwdDeleteView.setOnClickListener(null);
    imgFragmentStepPwdDeleteView = null;
    imgFragmentStepPwdVisibleView.setOnClickListener(null);
    imgFragmentStepPwdVisibleView = null;
    tvNetNextView.setOnClickListener(null);
    tvNetNextView = null;
  }
}
