package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.OrderDetail;

/**
 * 订单的View
 */
public interface OrderStatusView {
    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 显示Toast
     * @param s
     */
    void showToast(String s);

    /**
     * 状态改变Text
     * @param s
     */
    void showStatusText(String s);

    /**
     * 获取UserId
     * @return
     */
    String getUserToken();

    /**
     * 获取DriverId
     * @return
     */
    String getDriverId();

    /**
     * 显示单个订单
     * @param orderDetail
     */
    void showOrder(OrderDetail orderDetail);

    /**
     * 获取订单id
     * @return
     */
    String getOrderId();
}
