package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

import java.io.File;

/**
 * 文件上传View
 */
public interface FileUploadView extends BaseView {

    /**
     * 显示文件上传对
     * @param left String
     * @param right String
     */
    void showPair(String left, String right);

    /**
     * 显示Toast
     * @param msg String
     */
    @Override
    void showMessage(String msg);

    /**
     * 获取UploadFile
     * @return File
     */
    File getFile();

    /**
     * 获取activity
     * @return BaseActivity
     */
    @Override
    BaseActivity getActivity();

    /**
     * 手机号码
     * @return String
     */
    String getPhone();

    /**
     * 获取标题
     * @return String
     */
    String getTitleText();

    /**
     * 打开文件
     */
    void openFile();

    /**
     * 关闭文件
     */
    void closeFile();

    /**
     * 获取对应值
     * @return String
     */
    String getValue();

    /**
     * 清空输入框
     */
    void clearValue();

    /**
     * 获取验证码
     * @return String
     */
    String getVerifyCode();

    /**
     * 返回上传url
     * @return String
     */
    String getUploadUrl();

    /**
     * 完成上传
     */
    void onUploadDone();

}
