package com.zalronia.colorful.travel.driver.model;

/**
 * One recorded location of an order's track.
 */
public class OrderLocationInfo {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
