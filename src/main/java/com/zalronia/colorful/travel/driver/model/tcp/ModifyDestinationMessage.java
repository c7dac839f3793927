package com.zalronia.colorful.travel.driver.model.tcp;

import java.io.Serializable;

/**
 * TCP 317: the passenger changed the destination; allMoney is the new fixed price.
 */
public class ModifyDestinationMessage implements Serializable {

    private String orderId;
    private String endAddress;
    private double endLatitude;
    private double endLongitude;
    private double allMoney;

    public String getOrderId() {
        return orderId;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public double getAllMoney() {
        return allMoney;
    }
}
