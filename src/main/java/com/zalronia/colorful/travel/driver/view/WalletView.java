package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 钱包的View
 */
public interface WalletView{

    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 获取userId
     * @return
     */
    String getUserToken();

    /**
     * 获取账户名
     * @return
     */
    String getAccountName();


    /**
     * 获取银行卡号
     * @return
     */
    String getBankCard();

    /**
     * 获取银行卡持卡人
     * @return
     */
    String getCardHolder();

    /**
     * 得到钱包余额
     * @return
     */
    double getBalance();

    /**
     * 刷新余额
     */
    void refreshBalance();


    /**
     * 显示余额
     * @param balance
     */
    void showAmount(String balance);


    /**
     * 得到月份
     * @return
     */
    int getMonth();

    /**
     * 得到冻结金额
     * @return
     */
    double getFrozenAmount();

    /**
     * 得到年份
     * @return
     */
    int getYear();

    /**
     * 得到筛选状态
     * @return
     */
    String getStatusText();

    /**
     * 获取备注
     * @return
     */
    String getRemark();
}
