package com.zalronia.colorful.travel.driver.model.tcp;

import com.amap.api.location.AMapLocation;
import com.zalronia.colorful.travel.driver.app.BaseJsonModel;
import com.zalronia.colorful.travel.driver.manager.UserHelper;

import java.io.Serializable;

/**
 * A location fix as uploaded over TCP (uploadLocation); also the LOCATION table row.
 */
public class Location extends BaseJsonModel implements Serializable {

    private double longitude;
    private double latitude;
    private int speed;
    private int direction;
    private String driverId;
    private String addressCode;
    private long positionTime;
    private int elevation;
    private float accuracy;

    public Location(double longitude, double latitude, int speed, int direction, String driverId,
                    String addressCode, long positionTime, int elevation, float accuracy) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.speed = speed;
        this.direction = direction;
        this.driverId = driverId;
        this.addressCode = addressCode;
        this.positionTime = positionTime;
        this.elevation = elevation;
        this.accuracy = accuracy;
    }

    public Location() {
    }

    /**
     * The fix of the logged-in driver.
     */
    public static Location convert(AMapLocation aMapLocation) {
        return new Location(aMapLocation.getLongitude(), aMapLocation.getLatitude(),
                (int) aMapLocation.getSpeed(), (int) aMapLocation.getBearing(),
                UserHelper.getDriverId(), aMapLocation.getAdCode(), aMapLocation.getTime(),
                (int) aMapLocation.getAltitude(), aMapLocation.getAccuracy());
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public long getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(long positionTime) {
        this.positionTime = positionTime;
    }

    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }
}
