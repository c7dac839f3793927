/*
 * Lets a driver either log in with a password or, when launched with the isSetPwd extra, set a new
 * password using an SMS code handed over by the previous screen. initViews binds the views.
 * initData then reads the phone, code and mode from the intent, adapts the header and the
 * forget-password link, and wires the clicks. The next button hands off to SetPasswordPresenter,
 * while getPhone, getPassword and getSmsCode expose the input through the WarningView interface.
 * Warnings share one reusable dialog, and a successful login broadcasts an event and closes the
 * screen.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.WarningView;
import com.zalronia.colorful.travel.driver.presenter.SetPasswordPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.widget.PasswordVisibleEditText;
import com.zalronia.colorful.travel.driver.widget.picker2.MakeSureDialog;

public class LoginPwdActivity extends BaseActivity implements View.OnClickListener,
        WarningView {
    private PasswordVisibleEditText passwordEdit;
    private TextView forgetPasswordText;
    private Button nextButton;

    SetPasswordPresenter presenter;
    String phone;
    /**
     * Starts empty, but initData overwrites it with the code extra, which is null when the
     * launching intent carries none.
     */
    String code = "";
    /**
     * Selects set-password mode over plain password login; read from the isSetPwd extra and false
     * when that extra is absent.
     */
    boolean isSetPassword = false;

    private TextView tvHeaderTitle;
    private ImageView imgHeaderLeft;

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }


    /**
     * Created lazily on the first warning and kept for later ones, so the screen holds at most one
     * warning dialog.
     */
    MakeSureDialog confirmDialog;
    @Override
    public void showWarning(String message) {
        // The first warning builds the dialog; its cancel and confirm callbacks are empty, so
        // pressing either triggers no further action from this screen.
        if (null == confirmDialog) {
            confirmDialog = new MakeSureDialog(this);
            confirmDialog.setTipContent(message);
            confirmDialog.setListener(new MakeSureDialog.MakeSureListener() {
                @Override
                public void onCancel(View v) {

                }

                @Override
                public void onSure(View v) {

                }
            });
        } else {
            confirmDialog.setTipContent(message);
            // When the dialog is already visible, only its text is replaced and show is skipped,
            // so repeated warnings update the one open dialog.
            if (confirmDialog.isShowing()) {
                return;
            }
        }
        confirmDialog.show();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // initData dereferences tvHeaderTitle and forgetPasswordText, so initViews must have bound
        // them before this runs.
        presenter = new SetPasswordPresenter(this);

        phone = getIntent().getStringExtra("phone");
        isSetPassword = getIntent().getBooleanExtra("isSetPwd",false);
        code = getIntent().getStringExtra("code");
        // In set-password mode the forget-password link is hidden and the header asks for a new
        // password; otherwise the link is shown under the login title.
        if (isSetPassword) {
            tvHeaderTitle.setText(getString(R.string.tip_new_pwd));
            forgetPasswordText.setVisibility(View.GONE);
        } else {
            tvHeaderTitle.setText(getString(R.string.login_pwd));
            forgetPasswordText.setVisibility(View.VISIBLE);
        }

        imgHeaderLeft.setOnClickListener(this);

        forgetPasswordText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == forgetPasswordText) {
            // Forgetting the password sends the same phone to the SMS-code screen with
            // accountState 1, and this screen finishes so back does not return to it.
            Intent intent = new Intent(this,LoginCodeActivity.class);
            intent.putExtra("phone",this.phone);
            intent.putExtra("accountState",1);
            startActivity(intent);
            finish();
        } else if (v == nextButton) {
            // One button serves both modes: it submits the new password with the SMS code, or
            // performs a password login, depending on the flag read in initData.
            if (isSetPassword) {
                presenter.setPasswordWithCode();
            } else {
                presenter.loginByPassword();
            }
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    protected void initViews() {
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back));
        tvHeaderTitle.setTextColor(getResources().getColor(R.color.colorGray));

        passwordEdit = (PasswordVisibleEditText) findViewById(R.id.editPassword);
        forgetPasswordText = (TextView) findViewById(R.id.txtForgetPassword);
        nextButton = (Button) findViewById(R.id.btnNext);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void onLoginSuccess() {
        showToast("登录成功");
        // Announces the login through BroadcastHelper with the loginSuc action before closing this
        // screen.
        BroadcastHelper.broadcastLogin("loginSuc");
        finish();
    }

    @Override
    public String getPassword() {
        // Returns the raw text without trimming, so leading or trailing spaces become part of the
        // password.
        return passwordEdit.getText().toString();
    }

    @Override
    public String getSmsCode() {
        return code;
    }
}
