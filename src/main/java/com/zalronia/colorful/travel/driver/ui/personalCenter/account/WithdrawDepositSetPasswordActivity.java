/*
 * Screen for setting or resetting the driver's withdrawal password. start passes a type extra;
 * initData shows reset titles for type 2 and set titles for any other value, pre-fills the
 * driver's phone, and creates a ChangePasswordPresenter. The code button asks the presenter for a
 * code, and submit sends the password with that code once both fields are filled. The presenter
 * reports back through the SwitchView callbacks. initData reads the bound fields, so the binding
 * in initViews has to have happened first.
 */
package com.zalronia.colorful.travel.driver.ui.personalCenter.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.presenter.ChangePasswordPresenter;
import com.zalronia.colorful.travel.driver.view.SwitchView;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.manager.UserHelper;
import com.zalronia.colorful.travel.driver.widget.TakeVerButton;

public class WithdrawDepositSetPasswordActivity extends BaseActivity implements SwitchView {
  private static final String KEY_TYPE = "key_type";
  /**
   * type selects the wording only: 2 gives the reset texts and other values give the set texts.
   */
  public static void start(Context context, int type) {
    Intent starter = new Intent(context, WithdrawDepositSetPasswordActivity.class);
    starter.putExtra(KEY_TYPE, type);
    context.startActivity(starter);
  }
  @BindView(R.id.imgHeaderLeft)
  ImageView imgHeaderLeft;
  @BindView(R.id.tvHeaderTitle)
  TextView tvHeaderTitle;
  @BindView(R.id.withdrawDeposit_phoneNo_edtTxt)
  AutoCompleteTextView withdrawDepositPhoneNoEdtTxt;
  @BindView(R.id.withdrawDeposit_verCode_edtTxt)
  EditText withdrawDepositVerCodeEdtTxt;
  @BindView(R.id.withdrawDeposit_takeVerCode_imgBtn)
  TakeVerButton withdrawDepositTakeVerCodeImgBtn;
  @BindView(R.id.withdrawDeposit_password_edtTxt)
  AutoCompleteTextView withdrawDepositPasswordEdtTxt;
  @BindView(R.id.withdrawDeposit_submit_btn)
  Button withdrawDepositSubmitBtn;


  private ChangePasswordPresenter presenter;
  /**
   * Read once in initData and defaulted to 1 when the extra is missing, so an intent without it
   * shows the set-password wording.
   */
  public int type;

  @Override
  protected boolean isStatusBarIgnored() {
    return true;
  }

  @OnClick({R.id.imgHeaderLeft, R.id.withdrawDeposit_submit_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.imgHeaderLeft:
        finish();
        break;
      case R.id.withdrawDeposit_submit_btn:
        { String verCode = withdrawDepositVerCodeEdtTxt.getText().toString().trim();
        String password = withdrawDepositPasswordEdtTxt.getText().toString().trim();
        String message = "";
        if (TextUtils.isEmpty(verCode)) {
          message = "请输入验证码";
        } else if (TextUtils.isEmpty(password)) {
          message = "请输入密码";
        } else {
          // The return skips the toast below, which is reached only when a field is missing.
          presenter.setDrawCashPassword(password, verCode);
          return;
        }
        showToast(message); }
        break;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_withdrawdeposit_setpassword;
  }

  @Override
  protected void initViews() {
    ButterKnife.bind(this);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    type = getIntent().getIntExtra(KEY_TYPE, 1);
    imgHeaderLeft.setImageResource(R.mipmap.ic_return);
    if (type == 2) {
      tvHeaderTitle.setText("重置提现密码");
      withdrawDepositSubmitBtn.setText("重置密码");
    } else {
      tvHeaderTitle.setText("设置提现密码");
      withdrawDepositSubmitBtn.setText("设置密码");
    }
    withdrawDepositPhoneNoEdtTxt.setText(UserHelper.getDriverPhone());
    presenter = new ChangePasswordPresenter(this);
    // The button calls back into onTakeVerClick, which forwards to the presenter and returns true.
    withdrawDepositTakeVerCodeImgBtn.setOnTakeVerClickListener(()-> onTakeVerClick());
  }
  private boolean onTakeVerClick(){
    presenter.requestDrawCashPwdCode();
    return true;
  }

  @Override
  public BaseActivity getActivity() {
    return currentActivity;
  }

  @Override
  public String getUserToken() {
    return UserHelper.getToken();
  }

  @Override
  public String getDriverId() {
    return UserHelper.getDriverId();
  }

  @Override
  public void onPasswordSet() {
    hideKeyboard();
    // The keyboard is hidden first, and finishing is posted 200 ms later on the application's
    // shared handler rather than done immediately.
    CTApplication.getInstance().handler.postDelayed(()-> finishWithResult(), 200);
  }

  @Override
  public void onCodeRequested(boolean success) {
    // On a failed code request the button is reset. A successful request leaves it in whatever
    // state the button set itself.
    if (!success) {
      withdrawDepositTakeVerCodeImgBtn.reset();
    }
  }

  @Override
  public void showMessage(String str) {
    showToast(str);
  }

  private void finishWithResult() {
    // RESULT_OK reaches only a caller that launched this screen for a result. start launches it
    // with plain startActivity.
    setResult(RESULT_OK);
    finish();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The verification button is released after the base class's teardown.
    withdrawDepositTakeVerCodeImgBtn.release();
  }
}
