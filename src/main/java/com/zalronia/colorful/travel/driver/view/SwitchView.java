package com.zalronia.colorful.travel.driver.view;

/**
 * 开关的View
 */
public interface SwitchView extends BaseView{
    /**
     * 验证码请求结果
     * @param success
     */
    void onCodeRequested(boolean success);

    /**
     * 提现密码设置成功
     */
    void onPasswordSet();
}
