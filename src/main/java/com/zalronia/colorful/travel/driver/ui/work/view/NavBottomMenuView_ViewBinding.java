/*
 * Fills NavBottomMenuView's three TextView fields from the inflated hierarchy and nulls them again
 * on unbind; one instance serves one target and can be unbound once.
 */
package com.zalronia.colorful.travel.driver.ui.work.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalronia.colorful.travel.driver.R;

public class NavBottomMenuView_ViewBinding<T extends NavBottomMenuView> implements Unbinder {
  protected T target;

  @UiThread
  public NavBottomMenuView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view is not a TextView.
    target.navExitBtn = Utils.findRequiredViewAsType(source, R.id.nav_exit_btn, "field 'navExitBtn'", TextView.class);
    target.navContinueTv = Utils.findRequiredViewAsType(source, R.id.nav_continue_tv, "field 'navContinueTv'", TextView.class);
    target.navAmountTv = Utils.findRequiredViewAsType(source, R.id.nav_amount_tv, "field 'navAmountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.navExitBtn = null;
    target.navContinueTv = null;
    target.navAmountTv = null;

    this.target = null;
  }
}
