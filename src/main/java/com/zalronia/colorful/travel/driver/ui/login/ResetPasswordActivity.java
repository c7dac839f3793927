/*
 * Forgot-password screen. Each phone edit that leaves 11 characters starts a registration check,
 * and the outcome is stored through setPhoneRegistered; only a number marked registered may
 * request an SMS code. Requesting a code replaces the image captcha and runs a 60-second countdown
 * on the request button. The sure button calls AccountPresenter.resetPassword. The getters expose
 * the phone, SMS code, password, captcha token, typed captcha and the expected captcha from
 * CaptchaManager through the WithdrawView interface, and onPasswordReset returns to LoginActivity.
 */
package com.zalronia.colorful.travel.driver.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful.travel.driver.R;
import com.zalronia.colorful.travel.driver.view.WithdrawView;
import com.zalronia.colorful.travel.driver.presenter.AccountPresenter;
import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.lib_common.utils.CaptchaManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 类描述：忘记密码
 */

public class ResetPasswordActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        WithdrawView {

    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText captchaEdit;
    private EditText passwordEdit;
    private TextView obtainCodeButton;
    private Button sureButton;
    private ImageView captchaImage;

    private AccountPresenter presenter;

    private TextView tvHeaderTitle;
    private ImageView imgHeaderLeft;

    private CaptchaManager captchaManager;
    /**
     * Gates the send-code button; it stays false until setPhoneRegistered stores true, and every
     * phone edit clears it again.
     */
    private boolean isPhoneValid = false;
    /**
     * Null until setCaptchaToken is called.
     */
    private String captchaToken;

    public static void start(Context context) {
        Intent starter = new Intent(context, ResetPasswordActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Maps an interval tick to the seconds left: tick 0 gives 60, tick 60 gives 0.
     */
    private static Integer countdownValue(Long value) {
        return 60 - value.intValue();
    }

    /**
     * getExpectedCaptcha reads getCode from this manager, so refreshCaptcha must run, as initData
     * does, before that is used.
     */
    private void refreshCaptcha() {
        captchaManager = CaptchaManager.getInstance();
        // Tapping the image calls this again, which replaces the captcha shown.
        Bitmap bitmap = captchaManager.createCaptchaImage();
        captchaImage.setImageBitmap(bitmap);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void setPhoneRegistered(boolean isRegistered) {
        isPhoneValid = isRegistered;
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void setCaptchaToken(String token) {
        // Stores the token that getCaptchaToken later returns.
        this.captchaToken = token;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new AccountPresenter(this);

        imgHeaderLeft.setImageDrawable(getResources().getDrawable(R.mipmap.ic_return));
        tvHeaderTitle.setText(getString(R.string.title_activity_reset_password));

        obtainCodeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        imgHeaderLeft.setOnClickListener(this);
        captchaImage.setOnClickListener(this);
        // The activity itself watches the phone field, but only onTextChanged does any work.
        phoneEdit.addTextChangedListener(this);

        refreshCaptcha();
    }

    @Override
    public void onClick(View v) {
        if (v == imgHeaderLeft) {
            finish();
        } else if (v == sureButton) {
            presenter.resetPassword();
        } else if (v == obtainCodeButton) {
            // A number that is unchecked, unregistered or edited since the last check only gets a
            // toast.
            if (isPhoneValid) {
                presenter.sendVerifyCode();
            } else {
                showToast("该手机号无效或者未注册");
            }
        } else if (v == captchaImage) {
            refreshCaptcha();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks run each time an edit leaves exactly 11 characters. Any edit clears the previous
        // result.
        isPhoneValid = false;
        if (s.length() == 11) {
            presenter.checkPhoneRegistered();
        }
    }

    @Override
    protected boolean isStatusBarIgnored() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initViews() {
        phoneEdit = (EditText) findViewById(R.id.tvPhoneNumber);
        codeEdit = (EditText) findViewById(R.id.tvVerificationCode);
        passwordEdit = (EditText) findViewById(R.id.tvPsw);
        obtainCodeButton = (TextView) findViewById(R.id.btnObtainVerificationCode);
        sureButton = (Button) findViewById(R.id.btnSure);
        imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
        tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        captchaImage = (ImageView) findViewById(R.id.imgGraphicVerificationCode);
        captchaEdit = (EditText) findViewById(R.id.tvGraphicVerificationCode);
    }

    @Override
    public BaseActivity getActivity() {
        return currentActivity;
    }

    @Override
    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    @Override
    public String getPassword() {
        // The password and SMS code are trimmed, while getPhone returns the phone exactly as
        // typed.
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public String getSmsCode() {
        return codeEdit.getText().toString().trim();
    }

    @Override
    public String getCaptchaToken() {
        return captchaToken;
    }

    /**
     * The interval fires at once and then every second on the io scheduler. Values are delivered
     * on the main thread and mapped to 60 down to 0, and take(61) completes the stream after the 0
     * tick, about 60 seconds later. The lifecycle binding from currentActivity is composed in to
     * tie the stream to the activity's lifecycle.
     */
    @Override
    public void startCodeCountdown() {
        // 刷新验证码
        refreshCaptcha();
        // 获取验证码按钮倒计时
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResetPasswordActivity::countdownValue)
                .take(61L)
                .compose(currentActivity.bindToLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The button is disabled at subscription, before the first tick, so no
                        // second request can be sent during the countdown.
                        obtainCodeButton.setClickable(false);
                    }

                    @Override
                    public void onNext(Integer value) {
                        // Shows 60s on the first tick, counting down to 0s on the last.
                        obtainCodeButton.setText(String.format(Locale.CHINA, "%ds", value));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // After the 0s tick, the button shows the recapture text and becomes
                        // clickable again.
                        obtainCodeButton.setText(R.string.recapture);
                        obtainCodeButton.setClickable(true);
                    }
                });
    }

    @Override
    public void onPasswordReset() {
        // Opens LoginActivity through its start method and finishes this screen.
        LoginActivity.start(mContext);
        finish();
    }

    @Override
    public String getExpectedCaptcha() {
        return captchaManager.getCode();
    }

    @Override
    public String getVerifyCode() {
        // The captcha typed by the user, trimmed; getExpectedCaptcha supplies the code it pairs
        // with.
        return captchaEdit.getText().toString().trim();
    }
}
