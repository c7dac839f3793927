package com.zalronia.lib_common.utils.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus注册：已注册的订阅者不再重复注册
 */
public class EventBusHelper {

    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
}
