package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 修改密码的View
 */
public interface PasswordView {

    /**
     * 获取倒计时状态
     * @return
     */
    int getCountdown();

    /**
     * 发送验证码
     */
    void startCountdown();

    /**
     * 加载完成
     */
    void finishLoading();


    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 显示新密码
     */
    void showNewPassword(String status);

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
     * 获取Title状态
     * @return
     */
    String getOrderStatus();

    /**
     * 设置载入状态
     * @param visible
     */
    void setLoadingVisible(boolean visible);
}
