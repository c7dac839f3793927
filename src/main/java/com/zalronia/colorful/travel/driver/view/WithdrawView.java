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
     * 清空输入框文字
     */
    void clearInput();

    /**
     * 允许提交
     * @param available
     */
    void setSubmitEnabled(boolean available);

    /**
     * 显示Toast
     * @param text
     */
    void showToast(String text);

    /**
     * 获取手机号
     * @return
     */
    String getPhone();

    /**
     * 显示验证页面
     *
     */
    void showVerifyPage();

    /**
     * 获取验证码
     * @return
     */
    String getVerifyCode();

    /**
     * 显示银行信息
     * @param code
     */
    void showBankMessage(String code);

    /**
     * 获取银行账号
     * @return
     */
    String getBankAccount();

    /**
     * 获取银行名称
     * @return
     */
    String getBankName();


    /**
     * 获取收款人
     * @return
     */
    String getPayee();

    /**
     * 获取身份证号
     * @return
     */
    String getIdCard();
}
