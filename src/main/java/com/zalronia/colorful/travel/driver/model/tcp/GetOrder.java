package com.zalronia.colorful.travel.driver.model.tcp;

/**
 * TCP getOrder payload: the driver grabs an order from where he is.
 */
public class GetOrder {

    private String driverId;
    private String orderId;
    private double replayerLatitude;
    private double replayerLongitude;

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReplayerLatitude(double replayerLatitude) {
        this.replayerLatitude = replayerLatitude;
    }

    public void setReplayerLongitude(double replayerLongitude) {
        this.replayerLongitude = replayerLongitude;
    }
}
