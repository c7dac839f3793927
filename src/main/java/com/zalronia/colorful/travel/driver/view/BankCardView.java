package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 银行卡的View
 */
public interface BankCardView {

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
     * 设置银行卡开户行
     * @param bankName
     */
    void setBankName(String bankName);

    /**
     * 设置银行卡
     * @param bankNum
     */
    void setBankNum(String bankNum);

    /**
     * 获取Activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 设置卡片是否可见
     * @param visible
     */
    void setCardVisible(boolean visible);

    /**
     * 设置银行是否可见
     * @param visible
     */
    void setBankVisible(boolean visible);

    /**
     * 设置银行卡号
     * @param cardNo
     */
    void setCardNo(String cardNo);

    /**
     * 设置持卡人
     * @param holderName
     */
    void setHolderName(String holderName);

    /**
     * 清空银行卡
     */
    void clearCard();
}
