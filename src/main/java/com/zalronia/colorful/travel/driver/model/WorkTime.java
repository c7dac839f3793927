/*
 * A plain Serializable holder for two integer counts, an online time and an order number, both
 * zero until set; no units or checks are applied here.
 */
package com.zalronia.colorful.travel.driver.model;

import java.io.Serializable;

public class WorkTime implements Serializable{
    private int onlineTime;
    private int orderNum;


    public int getOnlineTime() {
        return onlineTime;
    }

    public int getOrderNum() {
        return orderNum;
    }


    public void setOnlineTime(int onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

}
