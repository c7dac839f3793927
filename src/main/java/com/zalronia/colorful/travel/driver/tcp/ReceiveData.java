package com.zalronia.colorful.travel.driver.tcp;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.io.Serializable;

/**
 * 下行业务消息: {state, success, msg, content}. state is the message code (203 order push, ...);
 * content is whatever JSON the state carries.
 */
public class ReceiveData extends BaseJsonModel implements Serializable {

    private int state;
    private boolean success;
    private String msg;
    private Object content;

    public int getState() {
        return state;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public Object getContent() {
        return content;
    }
}
