/*
 * Receives each text TcpClient wrote, split by whether the write succeeded.
 */
package com.zalronia.colorful.travel.driver.tcp;

/**
 * 发送消息回调接口
 */

public interface SendCallback {

    void onSendSuccess(String message);

    void onSendFailure(String message);
}
