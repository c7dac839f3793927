/*
 * Two-way view contract for a bank card form: four getters expose the entered fields to a
 * presenter, and one call shows an account number back.
 */
package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.view.BaseView;

public interface AccountInfoView extends BaseView {

    /**
     * 展示账号信息
     */
    void showAccount(String accountNumber);

    /**
     * 获取持卡人姓名
     */
    String getHolderName();

    /**
     * 获取手机号
     */
    String getPhone();

    /**
     * 获取开户行id
     */
    String getBankId();

    /**
     * 获取银行卡号
     */
    String getCardNumber();
}
