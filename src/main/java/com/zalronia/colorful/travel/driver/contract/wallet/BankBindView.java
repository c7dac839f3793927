package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.view.BaseView;

/**
 * View contract for the account screen; it only adds a way to show the usable balance.
 */
public interface BankBindView extends BaseView {

    /**
     * 展示可用余额
     * @param balance 可用余额
     */
    void showBalance(String balance);
}
