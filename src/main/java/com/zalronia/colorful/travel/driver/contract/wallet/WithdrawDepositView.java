package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.model.WithdrawDepositPasswordState;
import com.zalronia.colorful.travel.driver.view.BaseView;

import java.math.BigDecimal;

/**
 * Withdrawal screen contract. Amount and fee use BigDecimal so money keeps exact decimals.
 * The whole-balance amount and the service charge each have their own display method.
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
     * 填入全部可提现金额
     * @param amount 提现金额
     */
    void showWithdrawAllAmount(String amount);

    /**
     * 显示提现手续费
     * @param fee 手续费
     */
    void showServiceCharge(String fee);

    /**
     * 获取提现额度
     * @return 提现额度
     */
    BigDecimal getAmount();

    /**
     * 获取用于计算手续费的提现金额
     * @return 提现金额
     */
    BigDecimal getFeeAmount();

    /**
     * 清除金额框输入的内容
     */
    void clearAmount();
}
