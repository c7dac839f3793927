/*
 * Binds the modify-password screen's views into the fields of a
 * WithdrawDepositModifyPasswordActivity and routes clicks on the back icon, the submit button and
 * the forget-password button to its onViewClicked. The constructor looks each view up by id in the
 * given source hierarchy, so the layout must already be inflated when it runs. unbind undoes this
 * by nulling the activity's fields and removing the three listeners. It can run only once, because
 * a second call throws.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.colorful.travel.driver.R;

public class WithdrawDepositModifyPasswordActivity_ViewBinding<T extends WithdrawDepositModifyPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners. The
   * forget-password view has no field on the activity, so this is its only reference.
   */
  private View viewImgHeaderLeft;

  private View viewSubmitBtn;

  private View viewForgetPasswordBtn;

  @UiThread
  public WithdrawDepositModifyPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgHeaderLeft, "field 'imgHeaderLeft' and method 'onViewClicked'");
    target.imgHeaderLeft = Utils.castView(view, R.id.imgHeaderLeft, "field 'imgHeaderLeft'", ImageView.class);
    viewImgHeaderLeft = view;
    // The debouncing listener drops repeat clicks that arrive while a click is still being
    // handled. All three listeners dispatch to the same onViewClicked, which tells the views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
    target.withdrawDepositOldPasswordEdtTxt = Utils.findRequiredViewAsType(source, R.id.withdrawDeposit_oldPassword_edtTxt, "field 'withdrawDepositOldPasswordEdtTxt'", AutoCompleteTextView.class);
    target.withdrawDepositNewPasswordEdtTxt = Utils.findRequiredViewAsType(source, R.id.withdrawDeposit_newPassword_edtTxt, "field 'withdrawDepositNewPasswordEdtTxt'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.withdrawDeposit_submit_btn, "field 'withdrawDepositSubmitBtn' and method 'onViewClicked'");
    target.withdrawDepositSubmitBtn = Utils.castView(view, R.id.withdrawDeposit_submit_btn, "field 'withdrawDepositSubmitBtn'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound only for its click handler, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.withdrawDeposit_forgetPassword_btn, "method 'onViewClicked'");
    viewForgetPasswordBtn = view;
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
    // this.target is nulled at the end of unbind, so a second call lands here and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHeaderLeft = null;
    target.tvHeaderTitle = null;
    target.withdrawDepositOldPasswordEdtTxt = null;
    target.withdrawDepositNewPasswordEdtTxt = null;
    target.withdrawDepositSubmitBtn = null;

    // Removing each listener drops the anonymous class's captured reference to the activity, so
    // the views no longer keep it reachable.
    viewImgHeaderLeft.setOnClickListener(null);
    viewImgHeaderLeft = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewForgetPasswordBtn.setOnClickListener(null);
    viewForgetPasswordBtn = null;

    this.target = null;
  }
}
