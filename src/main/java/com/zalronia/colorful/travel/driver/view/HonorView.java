package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MHonorRoll;

/**
 * 荣誉榜View
 */
public interface HonorView {

    /**
     * 获取activity
     *
     * @return
     */
    BaseActivity getActivity();

    /**
     * 显示荣誉榜
     *
     * @param od MHonorRoll
     */
    void showHonor(MHonorRoll od);

    /**
     * 显示荣誉榜详情
     *
     * @param od MHonorRoll
     */
    void showHonorDetail(MHonorRoll od);

    /**
     * 获取司机DriverID
     *
     * @return
     */
    String getDriverId();


    /**
     * 获取userId
     *
     * @return
     */
    String getUserToken();


    /**
     * 显示Toast
     *
     * @param t
     */
    void showToast(String t);
}
