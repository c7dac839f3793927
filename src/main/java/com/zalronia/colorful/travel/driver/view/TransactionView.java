package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MTransactionDetail;

import java.util.List;

/**
 * 交易历史的View
 */
public interface TransactionView {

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
     * 获取DriverId
     * @return
     */
    String getDriverId();

    /**
     * 获取交易类型
     * @return
     */
    String getTransactionType();

    /**
     * 获取开始日期
     * @return
     */
    String getStartDate();


    /**
     * 获取结束日期
     * @return
     */
    String getEndDate();

    /**
     * 显示交易历史
     * @param messageDetailSpanned
     */
    void showTransactionDetail(String messageDetailSpanned);

    /**
     * 加载交易历史列表
     * @param transactions
     */
    void showTransactionList(List<MTransactionDetail> transactions,int state);
}
