package com.zalronia.colorful.travel.driver.model;

/**
 * One point of the heat map.
 */
public class HeatMapPoint {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
