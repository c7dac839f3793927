/*
 * Carries the fee breakdown for a settled order as BigDecimal amounts, plus total mileage and time
 * as ints. It inherits whatever fields ResponseData defines and implements Serializable. The class
 * computes nothing itself, so no code here derives ddaidPrice or factPrice from the other amounts.
 * toString prints every field and labels ddaidPrice as totalPrice.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.http.ResponseData;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 订单结算- 费用明细
 *
 */
public class OrderPriceDetail extends ResponseData implements Serializable {

    /**
     * totalMileage and totalTime are ints with no unit stated in the code, and both default to 0.
     */
    private int totalMileage;
    private int totalTime;
    /**
     * Every amount is a BigDecimal reference that stays null until set, so callers must check for
     * null before doing arithmetic or formatting. toString prints a null amount as the text null.
     */
    private BigDecimal startPrice; // 起步价
    private BigDecimal milePrice; // 里程费
    private BigDecimal timePrice; // 时长费
    private BigDecimal farUpPrice;
    private BigDecimal peakUpPrice;
    private BigDecimal nightUpPrice;
    private BigDecimal otherPrice;
    private BigDecimal discountsPrice; // 优惠
    private BigDecimal factPrice; // 实付
    /**
     * Shown as totalPrice in toString. Nothing here checks it against the sum of the other
     * amounts.
     */
    private BigDecimal ddaidPrice; // 总计


    public int getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Returns the stored reference itself. BigDecimal is immutable, so sharing it cannot change
     * this object.
     */
    public BigDecimal getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(BigDecimal startPrice) {
        this.startPrice = startPrice;
    }

    public BigDecimal getMilePrice() {
        return milePrice;
    }

    public void setMilePrice(BigDecimal milePrice) {
        this.milePrice = milePrice;
    }

    public BigDecimal getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(BigDecimal timePrice) {
        this.timePrice = timePrice;
    }

    public BigDecimal getFarUpPrice() {
        return farUpPrice;
    }

    public void setFarUpPrice(BigDecimal farUpPrice) {
        this.farUpPrice = farUpPrice;
    }

    public BigDecimal getPeakUpPrice() {
        return peakUpPrice;
    }

    public void setPeakUpPrice(BigDecimal peakUpPrice) {
        this.peakUpPrice = peakUpPrice;
    }

    public BigDecimal getNightUpPrice() {
        return nightUpPrice;
    }

    public void setNightUpPrice(BigDecimal nightUpPrice) {
        this.nightUpPrice = nightUpPrice;
    }

    public BigDecimal getOtherPrice() {
        return otherPrice;
    }

    public void setOtherPrice(BigDecimal otherPrice) {
        this.otherPrice = otherPrice;
    }

    public BigDecimal getDiscountsPrice() {
        return discountsPrice;
    }

    public void setDiscountsPrice(BigDecimal discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public BigDecimal getDdaidPrice() {
        return ddaidPrice;
    }

    public void setDdaidPrice(BigDecimal ddaidPrice) {
        this.ddaidPrice = ddaidPrice;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order. The last entry prints ddaidPrice under
        // the label totalPrice, so logs show that label rather than the field name.
        return "OrderPriceDetail{" +
                "totalMileage=" + totalMileage +
                ", totalTime=" + totalTime +
                ", startPrice=" + startPrice +
                ", milePrice=" + milePrice +
                ", timePrice=" + timePrice +
                ", farUpPrice=" + farUpPrice +
                ", peakUpPrice=" + peakUpPrice +
                ", nightUpPrice=" + nightUpPrice +
                ", otherPrice=" + otherPrice +
                ", discountsPrice=" + discountsPrice +
                ", factPrice=" + factPrice +
                ", totalPrice=" + ddaidPrice +
                '}';
    }
}
