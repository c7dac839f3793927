/*
 * Holds an order id and a new end point, given as latitude, longitude and address, with plain
 * getters and setters.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

public class MChangeDirection extends BaseJsonModel {

    /**
     * orderId : ${orderId}
     * endLatitude : ${endLatitude}
     * endLongitude : ${endLongitude}
     * endAddress : ${endAddress}
     */

    private String orderId;
    /**
     * The coordinates are doubles, so an unset value reads 0.0 rather than null, and nothing here
     * checks their range.
     */
    private double endLatitude;
    private double endLongitude;
    private String endAddress;

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }
}
