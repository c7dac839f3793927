/*
 * Bundles an order id, a token, a user id and a list of DefaultCalculatePathPoint entries as one
 * plain object, with getters and setters and no checks.
 */
package com.zalronia.colorful.travel.driver.model;

import java.util.List;

public class DefaultCalculatePath {

    private String orderId;
    private String token;
    private String userId;
    private List<DefaultCalculatePathPoint> points;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<DefaultCalculatePathPoint> getPoints() {
        return points;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getPoints.
     */
    public void setPoints(List<DefaultCalculatePathPoint> points) {
        this.points = points;
    }
}
