package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;

/**
 * 钱包密码的View
 */
public interface WithdrawPasswordView extends BaseView {
    /**
     *  设置钱包密码
     */
    void showSetPassword();

    /**
     *  显示钱包密码状态
     */
    void showPasswordState(WithdrawDepositPasswordState passwordState);

}
