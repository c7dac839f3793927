package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.view.BaseView;

/**
 * Account screen contract. The four getters return raw form input, and no validation happens here.
 */
public interface AccountInfoView extends BaseView {

    /**
     * 展示账号信息
     */
    void showAccount(String accountNumber);

    /**
     * 获取手机号
     */
    String getPhone();

    /**
     * 获取密码
     */
    String getPassword();

    /**
     * 获取验证码
     */
    String getCode();

    /**
     * 获取图形验证码
     */
    String getImageCode();
}
