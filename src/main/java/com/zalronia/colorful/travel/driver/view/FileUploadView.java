package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

import java.io.File;

/**
 * 文件上传View
 */
public interface FileUploadView extends BaseView {

    /**
     * 显示账号的登录方式
     * @param type String
     * @param hint String
     */
    void showAccountState(String type, String hint);

    /**
     * 显示Toast
     * @param msg String
     */
    @Override
    void showMessage(String msg);

    /**
     * 获取UploadFile
     * @return File
     */
    File getFile();

    /**
     * 获取activity
     * @return BaseActivity
     */
    @Override
    BaseActivity getActivity();

    /**
     * 获取当前图形验证码
     * @return String
     */
    String getExpectedCaptcha();

    /**
     * 手机号码
     * @return String
     */
    String getPhone();

    /**
     * 人脸登录失败
     */
    void onFaceLoginFailed();

    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 获取密码
     * @return String
     */
    String getPassword();

    /**
     * 开始验证码倒计时
     */
    void startCodeCountdown();

    /**
     * 获取验证码
     * @return String
     */
    String getVerifyCode();

    /**
     * 获取短信验证码
     * @return String
     */
    String getSmsCode();

    /**
     * 短信验证码已发送
     */
    void onSmsCodeSent();

}
