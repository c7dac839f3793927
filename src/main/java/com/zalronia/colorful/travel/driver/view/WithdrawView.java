package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 提现的View
 */
public interface WithdrawView {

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
     * 手机号是否已注册
     * @param registered
     */
    void setPhoneRegistered(boolean registered);

    /**
     * 显示Toast
     * @param text
     */
    void showToast(String text);

    /**
     * 获取图形验证码
     * @return
     */
    String getExpectedCaptcha();

    /**
     * 密码重置成功
     *
     */
    void onPasswordReset();

    /**
     * 获取验证码
     * @return
     */
    String getVerifyCode();

    /**
     * 保存验证码token
     * @param token
     */
    void setCaptchaToken(String token);

    /**
     * 获取手机号
     * @return
     */
    String getPhone();

    /**
     * 获取密码
     * @return
     */
    String getPassword();


    /**
     * 获取短信验证码
     * @return
     */
    String getSmsCode();

    /**
     * 获取验证码token
     * @return
     */
    String getCaptchaToken();
}
