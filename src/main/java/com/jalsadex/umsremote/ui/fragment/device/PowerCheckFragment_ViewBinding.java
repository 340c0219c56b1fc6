/*
 * Binds the fragment's check box and next text by id. Check changes go straight to
 * checkedChangedWatched, and clicks on the text go through a debouncing listener to onViewClick.
 * Each found view is kept in a field so unbind can detach its listener. unbind works only once: it
 * nulls the fragment's two fields, removes both listeners, and throws IllegalStateException on a
 * second call.
 */
package com.jalsadex.umsremote.ui.fragment.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsadex.umsremote.R;

public class PowerCheckFragment_ViewBinding implements Unbinder {
  private PowerCheckFragment target;

  /**
   * Keeps the check box view, typed as View, so unbind can cast it back and clear its check
   * listener.
   */
  private View rbFragmentStepCheckView;

  private View tvFragmentStepNextView;

  @UiThread
  public PowerCheckFragment_ViewBinding(final PowerCheckFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rb_fragment_step_check, "field 'rbFragmentStepCheck' and method 'checkedChangedWatched'");
    target.rbFragmentStepCheck = Utils.castView(view, R.id.rb_fragment_step_check, "field 'rbFragmentStepCheck'", CheckBox.class);
    rbFragmentStepCheckView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.checkedChangedWatched(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fragment_step_next, "field 'tvFragmentStepNext' and method 'onViewClick'");
    target.tvFragmentStepNext = Utils.castView(view, R.id.tv_fragment_step_next, "field 'tvFragmentStepNext'", TextView.class);
    tvFragmentStepNextView = view;
    // Only the click is debounced. Check changes reach the fragment at once, so the enabled state
    // always follows the box.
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
    PowerCheckFragment target = this.target;
    // Guards against a second unbind. The target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fragment fields are cleared so the fragment keeps no views after onDestroyView calls
    // unbind.
    target.rbFragmentStepCheck = null;
    target.tvFragmentStepNext = null;

    ((CompoundButton) rbFragmentStepCheckView).setOnCheckedChangeListener(null);
    rbFragmentStepCheckView = null;
    // With the listener removed, a click on the detached text can no longer reach onViewClick.
    tvFragmentStepNextView.setOnClickListener(null);
    tvFragmentStepNextView = null;
  }
}
