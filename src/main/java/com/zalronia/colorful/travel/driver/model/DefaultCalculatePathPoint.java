package com.zalronia.colorful.travel.driver.model;

/**
 * One point of the planned route sent with DefaultCalculatePath.
 */
public class DefaultCalculatePathPoint {

    private double lat;
    private double lng;

    public DefaultCalculatePathPoint(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
