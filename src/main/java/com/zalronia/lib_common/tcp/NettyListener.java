/*
 * Callback contract: one method passes on each received text message, the other reports connection
 * success, closure or error.
 */
package com.zalronia.lib_common.tcp;

/**
 *   desc   : 回调接口
 */
public interface NettyListener {
    public enum CONNECT_STATUS {
        STATUS_CONNECT_SUCCESS, STATUS_CONNECT_CLOSED, STATUS_CONNECT_ERROR;
    }

    void onMessageReceived(String msg);

    void onConnectStatus(CONNECT_STATUS statusCode);
}
