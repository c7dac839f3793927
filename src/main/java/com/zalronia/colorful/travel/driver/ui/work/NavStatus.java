package com.zalronia.colorful.travel.driver.ui.work;

/**
 * 功能：导航状态
 */
public enum  NavStatus {

    /**
     * 去接乘客
     */
    ToPassenger,
    /**
    * 去接乘客成功
    */
    ToPassengerSuc,
    /**
    * 去目的地
    */
    toDestination,

    /**
     * 去目的地成功
     */
    toDestinationSuc,

    /**
     * 没有状态
     */
    None

}
