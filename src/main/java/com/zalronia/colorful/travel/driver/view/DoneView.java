package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;

/**
 * Done View
 */
public interface DoneView {

    /**
     * 显示提示信息
     * @param noticeText String, 提示内容
     */
    void showDone(String noticeText);

    /**
     * 显示信息
     * @param msg String
     */
    void showDoneMessage(String msg);

    /**
     * 显示标题
     * @param title String
     */
    void showDoneTitle(String title);

    /**
     * 获取DoneActivity
     * @return BaseActivity
     */
    BaseActivity getActivity();

    /**
     * 结束DoneActivity
     */
    void finishDone();

    /**
     * 返回主页
     */
    void returnHome();

    /**
     * 显示DoneDialog
     *
     */
    void showDoneDialog();

}
