package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 司机信息的View
 */
public interface DriverInfoView {

    /**
     * 获取activity
     *
     * @return BaseActivity
     */
    BaseActivity getActivity();

    /**
     * 返回userId
     *
     * @return String
     */
    String getUserToken();

    /**
     * 返回司机Name
     *
     * @return String
     */
    String getName();

    /**
     * 返回司机行使证号
     *
     * @return String
     */
    String getLicense();

    /**
     * 返回司机车牌号
     *
     * @return String
     */
    String getCarNo();

    /**
     * 返回司机手机号码
     *
     * @return String
     */
    String getPhoneNo();

    /**
     * 提交司机信息
     */
    void submitInfo();

    /**
     * 显示Toast
     *
     * @param text 显示文本
     */
    void showToast(String text);
}
