package com.zalronia.colorful.travel.driver.view;

/**
 * 输入View
 */
public interface InputView extends BaseView {

    /**
     * 显示二维码
     * @param qrCode
     */
    void showQrCode(String qrCode);
}
