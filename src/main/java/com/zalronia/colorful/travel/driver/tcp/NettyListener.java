package com.zalronia.colorful.travel.driver.tcp;

/**
 * TCP 连接消息接收监听接口
 *
 */
public interface NettyListener {

    /**
     * Status
     */
    public enum CONNECT_STATUS {
        /**
         * SUCCESS comes from channelActive, CLOSED from channelInactive, and ERROR only when a
         * connect attempt throws.
         */
        STATUS_CONNECT_SUCCESS, STATUS_CONNECT_CLOSED, STATUS_CONNECT_ERROR
    }

    /**
     * 当服务状态发生变化时触发
     *
     * @param status Status
     */
    void onStatusChanged(CONNECT_STATUS status);

    /**
     * 接收消息
     *
     * @param message 服务器发送过来的消息
     */
    void onMessageReceived(String message);
}
