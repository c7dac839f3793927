package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 修改密码的View
 */
public interface PasswordView {

    /**
     * 获取评分
     * @return
     */
    int getRatingScore();

    /**
     * 评价已提交
     */
    void onRatingSubmitted();

    /**
     * 已加入黑名单
     */
    void onBlacklistAdded();


    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 显示已付金额
     */
    void showPaidPrice(String paidPrice);

    /**
     * 显示旧密码
     */
    void showOldPassword(String text);

    /**
     * 显示Toast
     * @param text
     */
    void showToast(String text);

    /**
     * 获取订单id
     * @return
     */
    String getOrderId();

    /**
     * 设置加入黑名单是否可见
     * @param visible
     */
    void setAddBlacklistVisible(boolean visible);
}
