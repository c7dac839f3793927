package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;

/**
 * 钱包密码的View
 */
public interface WithdrawPasswordView extends BaseView {
    /**
     *  钱包密码修改成功
     */
    void onPasswordChanged();

    /**
     *  显示钱包密码状态
     */
    void showPasswordState(WithdrawDepositPasswordState passwordState);

}
