package com.zalronia.colorful.travel.driver.model.tcp;

/**
 * TCP arriveOrderLocation payload: the driver reached the pick-up point.
 */
public class ArriveOrderLocation {

    private String orderId;
    private Double lat;
    private Double lng;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }
}
