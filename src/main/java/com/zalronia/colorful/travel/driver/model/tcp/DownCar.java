package com.zalronia.colorful.travel.driver.model.tcp;

import com.google.gson.JsonArray;

/**
 * TCP downCar payload: the passenger got off, with extra fees and the drop-off point.
 */
public class DownCar {

    private String driverId;
    private String orderId;
    private double otherMoney;
    private JsonArray localtionList;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOtherMoney(double otherMoney) {
        this.otherMoney = otherMoney;
    }

    public void setLocaltionList(JsonArray localtionList) {
        this.localtionList = localtionList;
    }
}
