package com.zalronia.colorful.travel.driver.view;

/**
 * Contact View
 */
public interface ContactView extends BaseView {

    /**
     * 手机号修改成功
     * @param contact String
     */
    void onPhoneChanged(String contact);

    /**
     * 获取新手机号
     * @return String
     */
    String getNewPhone();

    /**
     * 获取验证码
     * @return String
     */
    String getVerifyCode();

    /**
     * 验证码已发送
     */
    void onVerifyCodeSent();

}
