/*
 * Screen contract for a device check. For each of location, network and order acceptance it has a
 * checking call, a normal call and an abnormal call, plus a signal that the whole check has
 * finished. It also exposes the driver's phone number and the BaseView members.
 */
package com.zalronia.colorful.travel.driver.view;

public interface FilterView extends BaseView {

    /**
     * 显示消息
     */
    @Override
    void showMessage(String errorMsg);

    /**
     * 得到司机手机号
     */
    String getDriverPhone();

    /**
     * 定位检测中
     */
    void showLocationChecking();

    /**
     * 定位正常
     */
    void showLocationNormal();

    /**
     * 定位异常
     */
    void showLocationAbnormal();

    /**
     * 网络检测中
     */
    void showNetworkChecking();

    /**
     * 网络正常
     */
    void showNetworkNormal();

    /**
     * 网络异常
     */
    void showNetworkAbnormal();

    /**
     * 接单检测中
     */
    void showAcceptChecking();

    /**
     * 接单正常
     */
    void showAcceptNormal();


    /**
     * 接单异常
     */
    void showAcceptAbnormal();


    /**
     * 检测完成
     */
    void showCheckFinished();

}
