package com.zalronia.colorful.travel.driver.view;

import android.support.annotation.NonNull;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.OrderDetail;
import com.zalronia.colorful.travel.driver.model.OrderPushAmount;

/**
 * 订单推送的View
 */
public interface OrderPushView {
    /**
     * 显示Toast
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 显示推送消息
     * @param time
     */
    void showPushMessage(String time);

    /**
     * 显示推单数量
     * @param pushAmount
     */
    void showPushAmount(@NonNull OrderPushAmount pushAmount);

    /**
     * 显示订单内容
     * @param orderDetail
     */
    void showOrderDetail(OrderDetail orderDetail);

    /**
     * 获取Activity
     * @return
     */
    BaseActivity getActivity();
}
