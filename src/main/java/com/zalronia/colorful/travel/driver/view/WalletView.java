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
     * 获取报警用户ID
     * @return
     */
    String getAlarmUserId();


    /**
     * 获取银行卡号
     * @return
     */
    String getBankCard();

    /**
     * 获取报警地址
     * @return
     */
    String getAddress();

    /**
     * 得到报警经度
     * @return
     */
    double getLongitude();

    /**
     * 报警提交成功
     */
    void onAlarmSubmitted();


    /**
     * 报警提交失败
     * @param message
     */
    void onAlarmFailed(String message);


    /**
     * 得到月份
     * @return
     */
    int getMonth();

    /**
     * 得到报警纬度
     * @return
     */
    double getLatitude();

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
