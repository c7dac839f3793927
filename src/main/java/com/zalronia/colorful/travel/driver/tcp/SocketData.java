package com.zalronia.colorful.travel.driver.tcp;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

/**
 * 上行业务消息: {action, msgId, method, token, data}. toString gives the plaintext JSON that
 * TcpClient signs and encrypts.
 */
public class SocketData<T> extends BaseJsonModel {

    private String action;
    private String msgId;
    private String method;
    private String token;
    private T data;

    public void setAction(String action) {
        this.action = action;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(T data) {
        this.data = data;
    }
}
