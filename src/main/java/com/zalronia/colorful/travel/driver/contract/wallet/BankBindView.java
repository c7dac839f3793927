package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.view.BaseView;

/**
 * View contract for the bank binding screen; it only adds a way to show the bank name.
 */
public interface BankBindView extends BaseView {

    /**
     * 展示开户行
     * @param bankName 开户行
     */
    void showBankName(String bankName);
}
