package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;
import com.zalronia.colorful.travel.driver.view.BaseView;

import java.math.BigDecimal;

/**
 * Withdrawal screen contract. Amount and fee use BigDecimal so money keeps exact decimals.
 * Withdrawal errors and password errors each have their own display method.
 */
public interface WithdrawDepositView extends BaseView {

    /**
     * 展示修改或设置了新的状态后的UI效果
     * @param passwordState 密码设置状态
     */
    void showPasswordState(WithdrawDepositPasswordState passwordState);

    /**
     * 展示提现额度
     * @param balance 提现额度
     */
    void showAmount(BigDecimal balance);

    /**
     * 展示提现错误信息
     * @param message 错误信息
     */
    void showWithdrawError(String message);

    /**
     * 显示密码错误信息
     * @param message 错误信息
     */
    void showPasswordError(String message);

    /**
     * 获取提现额度
     * @return 提现额度
     */
    BigDecimal getAmount();

    /**
     * 获取提现手续费
     * @return 提现手续费
     */
    BigDecimal getFee();

    /**
     * 清除密码框输入的内容
     */
    void clearPassword();
}
