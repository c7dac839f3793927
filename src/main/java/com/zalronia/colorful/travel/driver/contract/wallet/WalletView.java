/*
 * Contract for a wallet detail list. Paging and time-range inputs are read from the view as ints,
 * and results or failures come back tagged with an operator value.
 */
package com.zalronia.colorful.travel.driver.contract.wallet;

import com.zalronia.colorful.travel.driver.model.account.MWalletDetail;
import com.zalronia.colorful.travel.driver.view.BaseView;

import java.util.List;

public interface WalletView extends BaseView {

    void showLoadFailed(int operator);

    //获取钱包详情
    void showDetails(List<MWalletDetail> wallets, int operator);

    //返回页码
    int getPageIndex();

    //返回页面大小
    int getPageSize();

    //返回开始时间
    int getStartTime();

    //返回结束时间
    int getEndTime();
}
