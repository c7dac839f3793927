package com.zalronia.colorful.travel.driver.model;

/**
 * The current amount the server pushes for an order (TCP 315), kept in the database by order id.
 */
public class OrderPushAmount {

    private String orderId;
    private double price;

    public OrderPushAmount() {
    }

    public OrderPushAmount(String orderId, double price) {
        this.orderId = orderId;
        this.price = price;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
