package com.zalronia.colorful.travel.driver.view;

/**
 * 输入View
 */
public interface InputView extends BaseView {

    /**
     * 显示昵称
     * @param nickname
     */
    void showInput(String nickname);
}
