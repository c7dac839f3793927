package com.zalronia.colorful.travel.driver.model.tcp;

/**
 * TCP upCar payload: the passenger got in.
 */
public class UpCar {

    private String driverId;
    private String orderId;
    private double latitude;
    private double longitude;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
