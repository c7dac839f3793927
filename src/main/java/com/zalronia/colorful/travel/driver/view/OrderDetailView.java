package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.OrderDetail;

import java.util.List;

/**
 * 订单的View
 */
public interface OrderDetailView {

    /**
     * 显示Toast
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 获取UserId
     * @return
     */
    String getUserToken();

    /**
     * 获取司机ID
     * @return
     */
    String getDriverId();

    /**
     * 获取Activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 显示加载错误
     * @param message
     */
    void showLoadError(String message);

    /**
     * 加载订单列表
     * @param orders
     */
    void showOrderList(List<OrderDetail> orders,int state);
}
