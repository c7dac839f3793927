/*
 * Binds the set-password screen's views into the fields of a WithdrawDepositSetPasswordActivity.
 * The phone, code, password and code-button views are assigned as plain fields. Only the submit
 * button and back icon get debounced click listeners that call onViewClicked. The code button's
 * own listener is installed by the activity, not here. unbind nulls all seven fields and removes
 * the two listeners. Calling it a second time throws.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.widget.TakeVerButton;

public class WithdrawDepositSetPasswordActivity_ViewBinding<T extends WithdrawDepositSetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held here so unbind can remove their listeners without going
   * through the activity's fields.
   */
  private View viewSubmitBtn;

  private View viewImgHeaderLeft;

  @UiThread
  public WithdrawDepositSetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType both locates the view and checks that it has the given class. A
    // missing or mistyped view fails at bind time with the quoted field name.
    target.withdrawDepositPhoneNoEdtTxt = Utils.findRequiredViewAsType(source, R.id.withdrawDeposit_phoneNo_edtTxt, "field 'withdrawDepositPhoneNoEdtTxt'", AutoCompleteTextView.class);
    target.withdrawDepositVerCodeEdtTxt = Utils.findRequiredViewAsType(source, R.id.withdrawDeposit_verCode_edtTxt, "field 'withdrawDepositVerCodeEdtTxt'", EditText.class);
    target.withdrawDepositTakeVerCodeImgBtn = Utils.findRequiredViewAsType(source, R.id.withdrawDeposit_takeVerCode_imgBtn, "field 'withdrawDepositTakeVerCodeImgBtn'", TakeVerButton.class);
    target.withdrawDepositPasswordEdtTxt = Utils.findRequiredViewAsType(source, R.id.withdrawDeposit_password_edtTxt, "field 'withdrawDepositPasswordEdtTxt'", AutoCompleteTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.withdrawDeposit_submit_btn, "field 'withdrawDepositSubmitBtn' and method 'onViewClicked'");
    target.withdrawDepositSubmitBtn = Utils.castView(view, R.id.withdrawDeposit_submit_btn, "field 'withdrawDepositSubmitBtn'", Button.class);
    viewSubmitBtn = view;
    // Both listeners call the same onViewClicked, so the activity's switch on view id must cover
    // the submit and back ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHeaderLeft, "field 'imgHeaderLeft' and method 'onViewClicked'");
    target.imgHeaderLeft = Utils.castView(view, R.id.imgHeaderLeft, "field 'imgHeaderLeft'", ImageView.class);
    viewImgHeaderLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The header title takes no click handler, so it is a plain typed lookup.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.withdrawDepositPhoneNoEdtTxt = null;
    target.withdrawDepositVerCodeEdtTxt = null;
    target.withdrawDepositTakeVerCodeImgBtn = null;
    target.withdrawDepositPasswordEdtTxt = null;
    target.withdrawDepositSubmitBtn = null;
    target.imgHeaderLeft = null;
    target.tvHeaderTitle = null;

    // Listeners are removed so these views stop holding the activity through the anonymous
    // listener classes.
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewImgHeaderLeft.setOnClickListener(null);
    viewImgHeaderLeft = null;

    // Clearing target last makes any later unbind call fail at the check above.
    this.target = null;
  }
}
