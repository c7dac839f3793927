package com.zalronia.colorful.travel.driver.view;

import com.zalronia.colorful.travel.driver.app.BaseActivity;
import com.zalronia.colorful.travel.driver.model.MSystemMessage;

import java.util.List;

/**
 * 消息中心的View
 */
public interface SystemMessageView {

    /**
     * 显示列表Title
     * @param title
     */
    void showMessageTitle(String title);

    /**
     * 加载消息中心列表
     * @param cardAmount
     */
    void showMessageList(List<MSystemMessage> cardAmount,int state);

    /**
     * 获取activity
     * @return
     */
    BaseActivity getActivity();

    /**
     * 获取userId
     * @return
     */
    String getUserToken();

    /**
     * 获取driverId
     * @return
     */
    String getDriverId();
}
