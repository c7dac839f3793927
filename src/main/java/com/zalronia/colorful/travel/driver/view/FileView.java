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
     * 获取银行账号
     *
     * @return
     */
    String getBankAccount();

    /**
     * 打开用户文件
     */
    void openFile();

    /**
     * 关闭用户文件
     */
    void closeFile();
}
