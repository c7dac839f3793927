/*
 * Holds one money transaction record as a Serializable BaseJsonModel. It keeps a driverId, a
 * dealMoney amount, a weekTotalMoney amount, an explain text and a createTime string, each read
 * and written directly by its accessor.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.io.Serializable;

public class MTransactionDetail extends BaseJsonModel implements Serializable {

    private int id;
    private String driverId;
    /**
     * The amounts are doubles, so arithmetic on them carries binary rounding; adding 0.1 and 0.2,
     * for example, gives 0.30000000000000004.
     */
    private double dealMoney;
    private double weekTotalMoney;
    private String explain;
    /**
     * Kept as a String and never parsed here, so its format is whatever the source supplied.
     */
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public double getDealMoney() {
        return dealMoney;
    }

    public void setDealMoney(double dealMoney) {
        this.dealMoney = dealMoney;
    }

    public double getWeekTotalMoney() {
        return weekTotalMoney;
    }

    public void setWeekTotalMoney(double weekTotalMoney) {
        this.weekTotalMoney = weekTotalMoney;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
