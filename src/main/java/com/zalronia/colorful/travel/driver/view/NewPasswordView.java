package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * 重置密码的View
 */
public interface NewPasswordView {

    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 显示新密码
     * @param val
     */
    void showNewPassword(String val);

    /**
     * 显示确认密码
     * @param val
     */
    void showConfirmPassword(String val);
}
