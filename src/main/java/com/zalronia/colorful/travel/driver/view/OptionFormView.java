/*
 * Contract for a phone-account form that switches between reset-password, password-login and
 * SMS-login layouts. It reads the phone number, passwords, codes, captcha and agreement state, and
 * reports countdowns, success, hints and errors back to the screen.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 选择表单View
 */
public interface OptionFormView {

    /**
     * Interface constants are implicitly public static final; OptionView declares the same five
     * names with the same values.
     */
    int OPTION_0 = 0;
    int OPTION_1 = 1;
    int OPTION_2 = 2;
    int OPTION_3 = 3;
    int OPTION_4 = 4;

    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 开始获取验证码倒计时
     */
    void startCodeCountdown();

    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 点击提交
     */
    void onNext();

    /**
     * 显示重置密码表单
     */
    void showResetPasswordForm();

    /**
     * 显示密码登录表单
     */
    void showPasswordLoginForm();

    /**
     * 显示短信登录表单
     */
    void showSmsLoginForm();

    void onReset();

    /**
     * 获取图形验证码
     * @return 图形验证码
     */
    String getExpectedCaptcha();

    /**
     * 获取验证码
     * @return 验证码
     */
    String getVerifyCode();

    /**
     * 是否已同意用户协议
     * @return 是否已同意
     */
    boolean isAgreementChecked();

    void showInputError(int option);

    void showHint(String hint);

    /**
     * Pairs with getToken, so a token stored here can be read back on a later call.
     */
    void setToken(String token);

    void showSubtitle(String subtitle);

    void setAccountRegistered(boolean registered);

    void showToast(String title);

    String getPhone();

    String getPassword();

    String getConfirmPassword();

    String getSmsCode();

    String getToken();
}
