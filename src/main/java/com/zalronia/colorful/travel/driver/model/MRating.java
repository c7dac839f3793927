/*
 * Holds two int values, orderNum and starNum, as a BaseJsonModel with plain getters and setters
 * that store any value unchecked; both are 0 until set.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

public class MRating extends BaseJsonModel {

    private int orderNum;
    private int starNum;

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }
}
