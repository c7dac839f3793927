package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.ui.home.OrderMessageDialog;

/**
 * 订单消息的View
 */
public interface OrderMessageView {

    /**
     * 显示操作错误提示
     * @param msg
     */
    void showNotice(String msg);


    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 隐藏dialog
     */
    void dismissDialog();


    /**
     * 显示订单提示dialog
     * @param statusCode
     * @return
     */
    OrderMessageDialog createOrderMessageDialog(int statusCode);

    /**
     * 显示订单提示
     * @param status
     * @return
     */
    OrderMessageDialog createTipDialog(int status);

    /**
     * 确认
     * @param status
     * @return
     */
    OrderMessageDialog createConfirmDialog(String status);

    /**
     * 取消
     * @param status
     * @return
     */
    OrderMessageDialog createCancelDialog(String status);

    /**
     * 通知
     * @param status
     * @return
     */
    OrderMessageDialog createNoticeDialog(String status);
}
