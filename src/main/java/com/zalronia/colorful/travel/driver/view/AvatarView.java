package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

import java.io.File;

/**
 * Avatar选择器View
 */
public interface AvatarView {

    /**
     * 显示昵称
     * @param nickname String, 呢称
     */
    void showNickname(String nickname);

    /**
     * 显示头像链接
     * @param url String, 头像URL
     */
    void showAvatarUrl(String url);

    /**
     * 获取activity
     * @return BaseActivity
     */
    BaseActivity getActivity();

    /**
     * 获取用户ID
     * @return String
     */
    String getUserToken();

    /**
     * 获取司机ID
     * @return String
     */
    String getDriverId();

    /**
     * 获取头像文件
     * @return File
     */
    File getAvatarFile();
}
