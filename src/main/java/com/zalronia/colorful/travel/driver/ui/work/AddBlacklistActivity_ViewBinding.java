/*
 * Generated ButterKnife binder for AddBlacklistActivity. The constructor finds each required view
 * in the source hierarchy, casts it and stores it in the activity's fields, and routes taps on the
 * back icon and the add button to the activity's onViewClicked. unbind() undoes this by nulling
 * every field and removing both listeners. It can run only once, because clearing the target makes
 * a second call throw.
 */
package com.zalronia.colorful.travel.driver.ui.work;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.colorful.travel.driver.R;

/**
 * 功能：添加黑名单视图绑定
 */
public class AddBlacklistActivity_ViewBinding<T extends AddBlacklistActivity> implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * The view is kept here, apart from the target's field, so unbind can still remove its click
   * listener after the target fields are nulled.
   */
  private View imgHeaderLeftView;

  private View addBlacklistBtnView;

  @UiThread
  public AddBlacklistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a missing view
    // fails at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.imgHeaderLeft, "field 'imgHeaderLeft' and method 'onViewClicked'");
    target.imgHeaderLeft = Utils.castView(view, R.id.imgHeaderLeft, "field 'imgHeaderLeft'", ImageView.class);
    imgHeaderLeftView = view;
    // The debounced listener drops a repeat tap that arrives before the main thread has re-enabled
    // clicks, so one burst of taps gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    target.addBlacklistAccountTv = Utils.findRequiredViewAsType(source, R.id.add_blacklist_account_tv, "field 'addBlacklistAccountTv'", TextView.class);
    target.txtStartAddress = Utils.findRequiredViewAsType(source, R.id.txtStartAddress, "field 'txtStartAddress'", TextView.class);
    target.imgPointDivider = Utils.findRequiredViewAsType(source, R.id.imgPointDivider, "field 'imgPointDivider'", ImageView.class);
    target.txtTargetLocation = Utils.findRequiredViewAsType(source, R.id.txtTargetLocation, "field 'txtTargetLocation'", TextView.class);
    target.addBlacklistReasonEt = Utils.findRequiredViewAsType(source, R.id.add_blacklist_reason_et, "field 'addBlacklistReasonEt'", EditText.class);
    // The add button is bound like the back icon: its view is saved for unbind and it shares the
    // same onViewClicked callback, so the activity must tell the two apart by view id.
    view = Utils.findRequiredView(source, R.id.add_blacklist_btn, "field 'addBlacklistBtn' and method 'onViewClicked'");
    target.addBlacklistBtn = Utils.castView(view, R.id.add_blacklist_btn, "field 'addBlacklistBtn'", Button.class);
    addBlacklistBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.addBlacklistAccountTv = null;
    target.txtStartAddress = null;
    target.imgPointDivider = null;
    target.txtTargetLocation = null;
    target.addBlacklistReasonEt = null;
    target.addBlacklistBtn = null;

    // Listeners are removed through the saved views, because the target fields were nulled above.
    imgHeaderLeftView.setOnClickListener(null);
    imgHeaderLeftView = null;
    addBlacklistBtnView.setOnClickListener(null);
    addBlacklistBtnView = null;

    this.target = null;
  }
}
