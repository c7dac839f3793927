package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.model.account.MWithdrawDeposit;
import com.zalronia.colorful.travel.driver.view.BaseView;

import java.util.List;

/**
 * Paged withdrawal record contract. The view reports the page index and page size to request.
 */
public interface WithdrawRecordView extends BaseView {

    /**
     * 展示提现记录
     * @param records 提现记录
     */
    void showRecords(List<MWithdrawDeposit> records);

    /**
     * 获取页码
     * @return 页码
     */
    int getPageIndex();

    /**
     * 获取分页
     * @return 分页
     */
    int getPageSize();
}
