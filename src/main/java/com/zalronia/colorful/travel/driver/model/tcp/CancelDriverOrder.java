package com.zalronia.colorful.travel.driver.model.tcp;

/**
 * TCP cancelDriverOrder payload.
 */
public class CancelDriverOrder {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
