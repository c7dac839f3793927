/*
 * Runs the driver login screen as the view side of LoginPresenter. The presenter reads inputs
 * through the getters and answers through showInputError, setAccountRegistered, startCodeCountdown
 * and onLoginSuccess. Each edit of the phone field clears isAccountRegistered, and reaching 11
 * characters asks the presenter to check the number. That result decides whether an SMS code may
 * be requested. loginMode is shared between the click handler, which switches it and picks the
 * login call, and the text watcher. refreshCaptcha both draws the image and stores captchaHelper,
 * which getExpectedCaptcha reads later.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.OptionFormView;
import com.zalronia.colorful.travel.driver.presenter.LoginPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.app.CTApplication;
import com.zalronia.colorful.travel.driver.manager.BroadcastHelper;
import com.zalronia.colorful.travel.driver.widget.picker2.UserAgreementDialog;
import com.zalronia.lib_common.utils.CaptchaManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * One form with three layouts: password login, SMS-code login and password reset. Which one is
 * showing is set by showPasswordLoginForm, showSmsLoginForm and showResetPasswordForm.
 */
public class LoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OptionFormView {

    private CheckBox cbAgreement;
    private EditText etPhoneNumber, etVerificationCode, etGraphicVerificationCode, etPassword, etConfirmPassword;
    private TextView btnObtainVerificationCode, tvResetPassword, tvMessageLogin;
    private Button btnSure;
    private ImageView imgHeaderLeft, imgHeaderRight, imgGraphicVerificationCode;
    private TextView tvHeaderTitle, tvTips, txtUserProtocol;
    private RelativeLayout rlResetAndMessageLogin, layoutGraphicVerificationCode, layoutInputVerificationCode, layoutInputPassword, layoutConfirmPassword;
    private LoginPresenter presenter;

    private int loginMode = 0;// 0 密码登录  1 短信登录
    private CaptchaManager captchaHelper;
    /**
     * Cleared on every phone edit and set only by setAccountRegistered. It gates the obtain-code
     * button.
     */
    private boolean isAccountRegistered = false;
    private String token;
    private UserAgreementDialog agreementDialog;
    /**
     * Starts at 0, so the first back press always shows the exit toast.
     */
    private long lastBackPressTime;

    /**
     * 获取倒计时获取验证码剩余秒数值
     *
     * @param time
     * @return
     */
    private static Integer countdownValue(Long time) {
        // Turns an interval tick count into seconds remaining. Tick 0 gives 60, tick 59 gives 1
        // and tick 60 gives 0.
        return 60 - time.intValue();
    }

    /**
     * 启动Activity
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * 设置图形验证码
     */
    private void refreshCaptcha() {
        // Also sets captchaHelper, which getExpectedCaptcha reads, so this must run before anything
        // asks for the expected code.
        captchaHelper = CaptchaManager.getInstance();
        Bitmap bitmap = captchaHelper.createCaptchaImage();
        imgGraphicVerificationCode.setImageBitmap(bitmap);
    }

    /**
     * 用户协议弹窗
     */
    private void initAgreementDialog() {
        // The dialog's confirm action goes to onAgreementConfirmed, which ticks the agreement box.
        agreementDialog = new UserAgreementDialog(this)
                .loadAgreementUrl("https://www.company.example/protocol/driver.html?tdsourcetag=s_pctim_aiomsg")
                .setFinishText(getString(R.string.sure))
                .setListener(v -> onAgreementConfirmed(v));
    }

    /**
     * 确认用户提示框
     * @param v
     */
    private void onAgreementConfirmed(View v) {
        // Confirming the agreement dialog ticks the box, and isAgreementChecked returns that state.
        cbAgreement.setClickable(true);
        cbAgreement.setChecked(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check runs only when the phone field reaches exactly 11 characters. Any edit clears
        // the previous result.
        isAccountRegistered = false;
        // The check runs with the current loginMode (0 or 1). Typing the 11th digit triggers it,
        // but pasting a 12-character string does not.
        if (s.length() == 11) {
            if (loginMode == 0) {
                presenter.checkAuditStatus(0);
            } else {
                presenter.checkAuditStatus(1);
            }
        }
    }

    /**
     * refreshCaptcha here relies on imgGraphicVerificationCode, which initViews has already
     * assigned by the time this runs.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new LoginPresenter(this);
        imgHeaderLeft.setVisibility(View.GONE);
        imgHeaderRight.setVisibility(View.GONE);
        tvHeaderTitle.setText(getString(R.string.title_activity_login));
        btnObtainVerificationCode.setOnClickListener(this);
        tvResetPassword.setOnClickListener(this);
        tvMessageLogin.setOnClickListener(this);
        refreshCaptcha();
        cbAgreement.setClickable(true);
    }

    /**
     * 手机号是否已注册
     *
     * @param isRegistered
     */
    @Override
    public void setAccountRegistered(boolean isRegistered) {
        this.isAccountRegistered = isRegistered;
    }

    @Override
    public void onClick(final View v) {
        if (v == btnSure) {
            // The button's label, set by showPasswordLoginForm, showSmsLoginForm or
            // showResetPasswordForm, decides between logging in and resetting the password. Any
            // other label does nothing.
            if (btnSure.getText().toString().trim().equals(getString(R.string.login))) {
                if (loginMode == 0) {
                    // 通过密码登录
                    presenter.loginByPassword();
                } else {
                    // 通过短信登录
                    presenter.loginBySmsCode();
                }
            } else if (btnSure.getText().toString().equals(getString(R.string.reset_password))) {
                presenter.resetPassword();
            }
        } else if (v == btnObtainVerificationCode) {
            // An SMS code is requested only if the latest registration check for the current phone
            // text succeeded. Otherwise a toast is shown.
            if (isAccountRegistered) {
                presenter.verifyImageAndSendCode();
            } else {
                showToast("该手机号无效或者未注册");
            }
        } else if (v == tvResetPassword) {
            ResetPasswordActivity.start(mContext);
        } else if (v == tvMessageLogin) {
            // The link's current label chooses the direction. If it matches the message_login
            // string, the screen switches to SMS mode; any other label returns to password mode.
            if (tvMessageLogin.getText().toString().equals(getString(R.string.message_login))) {
                loginMode = 1;
                showSmsLoginForm();
            } else {
                loginMode = 0;
                showPasswordLoginForm();
            }
        } else if (v == imgGraphicVerificationCode) {
            // Tapping the image draws a new captcha and replaces the expected code.
            refreshCaptcha();
        } else if(v == txtUserProtocol){
            agreementDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. Example: a press at t=0 shows the toast; a second press at
        // t=1500 ms finishes all activities; a press at t=2500 ms would only show the toast again
        // and restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                showToast(" 再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                CTApplication.getInstance().finishAllActivities();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示toast提示信息
     *
     * @param message
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showInputError(int errorType) {
        String message;
        // Codes 0 to 4 each map to one message. Any other code is ignored without a toast.
        switch (errorType) {
            case 0:
                message = "请输入正确的手机号！";
                break;
            case 1:
                message = "请输入包含数字、字母的密码，长度8-16位";
                break;
            case 2:
                message = "请确认您两次输入的密码一致！";
                break;
            case 3:
                message = "请输入正确的验证码！";
                break;
            case 4:
                message = "手机号码未注册！";
                break;
            default:
                return;
        }
        showToast(message);
    }

    @Override
    public void setToken(String token) {
        // Kept for later; getToken returns it.
        this.token = token;
    }

    @Override
    public void showSubtitle(String subTitle) {
    }

    @Override
    public void showHint(String hint) {
        showToast(hint);
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Registers the click listeners and the phone text watcher. It also builds the agreement
     * dialog that txtUserProtocol opens.
     */
    @Override
    protected void initViews() {
        etPhoneNumber = findViewById(R.id.tvPhoneNumber);
        etVerificationCode = findViewById(R.id.tvVerificationCode);
        etGraphicVerificationCode = findViewById(R.id.tvGraphicVerificationCode);
        etPassword = findViewById(R.id.tvPsw);
        etConfirmPassword = findViewById(R.id.tvConfirmPsw);
        btnObtainVerificationCode = findViewById(R.id.btnObtainVerificationCode);
        btnSure = findViewById(R.id.btnSure);
        imgHeaderLeft = findViewById(R.id.imgHeaderLeft);
        imgHeaderRight = findViewById(R.id.imgHeaderRight);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        layoutInputVerificationCode = findViewById(R.id.layoutInputVerificationCode);
        layoutInputPassword = findViewById(R.id.layoutInputPsw);
        layoutConfirmPassword = findViewById(R.id.layoutConfirmPsw);
        layoutGraphicVerificationCode = findViewById(R.id.layoutGraphicVerificationCode);
        tvResetPassword = findViewById(R.id.tvResetPassword);
        tvMessageLogin = findViewById(R.id.tvMessageLogin);
        rlResetAndMessageLogin = findViewById(R.id.rlResetAndMessageLogin);
        tvTips = findViewById(R.id.tvTips);
        imgGraphicVerificationCode = findViewById(R.id.imgGraphicVerificationCode);
        btnObtainVerificationCode.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        imgGraphicVerificationCode.setOnClickListener(this);
        etPhoneNumber.addTextChangedListener(this);
        cbAgreement = findViewById(R.id.checkBox);
        txtUserProtocol = findViewById(R.id.txtUserUsageProtocol);
        txtUserProtocol.setOnClickListener(this);
        initAgreementDialog();
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public String getPhone() {
        // Unlike the other getters, this one is not trimmed, so surrounding spaces reach the
        // presenter.
        return etPhoneNumber.getText().toString();
    }

    @Override
    public void onLoginSuccess() {
        // The login broadcast goes out before the screen closes.
        BroadcastHelper.broadcastLogin("loginSuc");
        finish();
    }

    /**
     * 获取输入框填写密码
     *
     * @return 密码
     */
    @Override
    public String getPassword() {
        return etPassword.getText().toString().trim();
    }

    /**
     * 获取输入框确认密码
     *
     * @return 确认密码
     */
    @Override
    public String getConfirmPassword() {
        // Returns null only if the field reports no text. Otherwise it returns the trimmed value.
        if (etConfirmPassword.getText() != null) {
            return etConfirmPassword.getText().toString().trim();
        } else {
            return null;
        }
    }

    /**
     * 获取验证码
     */
    @Override
    public String getSmsCode() {
        return etVerificationCode.getText().toString().trim();
    }

    /**
     * 获取服务端返回的token 提示码
     *
     * @return token
     */
    @Override
    public String getToken() {
        return token;
    }

    /**
     * 重新获取验证码
     */
    @Override
    public void startCodeCountdown() {
        // 获取图形验证码
        refreshCaptcha();
        // A new captcha is drawn first, so each request needs a fresh image. interval emits 0, 1,
        // 2 and so on every second. map turns these into 60 down to 0, and take(61) ends the
        // stream after 0. Work is scheduled on io but observed on the main thread so the button
        // can be updated. bindToLifecycle ties the stream to the activity's lifecycle.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(time -> countdownValue(time))
                .take(61L)
                .compose(currentActivity.bindToLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The button stays unclickable from subscription until onComplete.
                        btnObtainVerificationCode.setClickable(false);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        showCountdown(integer);
                    }

                    public void showCountdown(Integer integer) {
                        // Shows the remaining seconds, for example "42s".
                        btnObtainVerificationCode.setText(String.format(Locale.CHINA, "%ds", integer));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After 0, the button reads as recapture and can be clicked again.
                        btnObtainVerificationCode.setText(R.string.recapture);
                        btnObtainVerificationCode.setClickable(true);
                    }
                });
    }

    @Override
    public void onNext() {

    }

    /**
     * Shows the captcha, SMS code, password and confirm fields, and hides the agreement and the
     * link row. The reset_password label is what routes btnSure in onClick to resetPassword.
     */
    @Override
    public void showResetPasswordForm() {
        cbAgreement.setVisibility(View.GONE);
        txtUserProtocol.setVisibility(View.GONE);
        layoutGraphicVerificationCode.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.VISIBLE);
        layoutInputVerificationCode.setVisibility(View.VISIBLE);
        layoutInputPassword.setVisibility(View.VISIBLE);
        layoutConfirmPassword.setVisibility(View.VISIBLE);
        rlResetAndMessageLogin.setVisibility(View.GONE);
        btnSure.setText(getString(R.string.reset_password));
        btnSure.setVisibility(View.VISIBLE);
        tvMessageLogin.setText(getText(R.string.message_login_code));
    }

    /**
     * Shows only the phone and password inputs with the agreement. The login label together with
     * loginMode 0 makes btnSure call loginByPassword.
     */
    @Override
    public void showPasswordLoginForm() {
        cbAgreement.setVisibility(View.VISIBLE);
        txtUserProtocol.setVisibility(View.VISIBLE);
        layoutGraphicVerificationCode.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        layoutInputVerificationCode.setVisibility(View.GONE);
        layoutInputPassword.setVisibility(View.VISIBLE);
        layoutConfirmPassword.setVisibility(View.GONE);
        tvResetPassword.setVisibility(View.VISIBLE);
        rlResetAndMessageLogin.setVisibility(View.VISIBLE);
        btnSure.setText(getString(R.string.login));
        btnSure.setVisibility(View.VISIBLE);
        tvMessageLogin.setText(getText(R.string.message_login_code));
    }

    /**
     * Swaps the password input for the captcha and SMS code inputs. The link label is set so the
     * next tap returns to password login.
     */
    @Override
    public void showSmsLoginForm() {
        cbAgreement.setVisibility(View.VISIBLE);
        txtUserProtocol.setVisibility(View.VISIBLE);
        layoutGraphicVerificationCode.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.GONE);
        layoutInputVerificationCode.setVisibility(View.VISIBLE);
        layoutInputPassword.setVisibility(View.GONE);
        layoutConfirmPassword.setVisibility(View.GONE);
        rlResetAndMessageLogin.setVisibility(View.VISIBLE);
        tvResetPassword.setVisibility(View.GONE);
        btnSure.setText(getString(R.string.login));
        btnSure.setVisibility(View.VISIBLE);
        tvMessageLogin.setText(getText(R.string.password_login_code));
    }

    @Override
    public void onReset() {

    }

    /**
     * 图形验证码
     *
     * @return 验证码
     */
    @Override
    public String getExpectedCaptcha() {
        // refreshCaptcha must have run first, or captchaHelper is null.
        return captchaHelper.getCode();
    }

    @Override
    public String getVerifyCode() {
        return etGraphicVerificationCode.getText().toString().trim();
    }

    @Override
    public boolean isAgreementChecked() {
        return cbAgreement.isChecked();
    }
}
