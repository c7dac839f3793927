/*
 * EventBus message that stopRecord posts, carrying the id of the order whose recording is being
 * stopped.
 */
package com.zalronia.colorful.travel.driver.manager.audio;

public class StopRecordEvent {

    private String orderId;

    public StopRecordEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
