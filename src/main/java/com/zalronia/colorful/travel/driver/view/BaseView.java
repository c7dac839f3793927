/*
 * Shared contract for screens that supply a user token and driver ID, expose their BaseActivity
 * and show a text message.
 */
package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

public interface BaseView{
    String getUserToken();

    /**
     * 获取DriverId
     * @return
     */
    String getDriverId();

    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 显示Toast
     * @param msg
     */
    void showMessage(String msg);
}
