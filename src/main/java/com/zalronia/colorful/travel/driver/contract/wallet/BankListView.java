/*
 * Contract for choosing an opening bank: a presenter pushes in a list of MBank entries and reads
 * back the selected bank as a String.
 */
package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.model.MBank;
import com.zalronia.colorful.travel.driver.view.BaseView;

import java.util.List;

public interface BankListView extends BaseView {

    /**
     * 展示银行列表
     * @param banks 银行列表
     */
    void showBanks(List<MBank> banks);

    /**
     * 获取被选中的开户行
     */
    String getSelectedBank();
}
