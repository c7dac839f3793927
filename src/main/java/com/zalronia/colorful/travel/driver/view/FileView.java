package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

import java.io.File;

/**
 * 文件的View
 */
public interface FileView {
    /**
     * 显示Toast
     *
     * @param msg
     */
    void showToast(String msg);

    /**
     * 得到文件
     *
     * @return
     */
    File getFile();

    /**
     * 获取activity
     *
     * @return
     */
    BaseActivity getActivity();

    /**
     * 获取手机号码
     *
     * @return
     */
    String getPhone();

    /**
     * 人脸登录失败
     */
    void onFaceLoginFailed();

    /**
     * 人脸登录成功
     */
    void onFaceLoginSuccess();
}
