/*
 * Holds honor-roll data: two self-rank ints, for order count and online time, and two lists of
 * entries that each pair a driverPhone with a count, orderNum or monthOline. Unlike the other
 * models it is not Parcelable, so it cannot be put directly into a Parcel. The fields are only
 * stored and returned.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.util.List;

/**
 * 功能：荣誉光荣榜数据实体
 */

public class MHonorRoll extends BaseJsonModel {

    /**
     * Defaults to 0 when never set, and nothing here tells that apart from a real value.
     */
    private int selfRankOrderNum;
    private int selfRankOnlineTime;
    /**
     * Stays null until it is set. The getter returns the stored reference itself, so any change a
     * caller makes to the list is seen by every holder of this object.
     */
    private List<OrderNumListBean> orderNumList;
    private List<OnlineTimeListBean> onlineTimeList;

    public List<OnlineTimeListBean> getOnlineTimeList() {
        return onlineTimeList;
    }

    public List<OrderNumListBean> getOrderNumList() {
        return orderNumList;
    }

    public int getSelfRankOnlineTime() {
        return selfRankOnlineTime;
    }

    public int getSelfRankOrderNum() {
        return selfRankOrderNum;
    }

    public void setOnlineTimeList(List<OnlineTimeListBean> onlineTimeList) {
        this.onlineTimeList = onlineTimeList;
    }

    public void setOrderNumList(List<OrderNumListBean> orderNumList) {
        this.orderNumList = orderNumList;
    }

    public void setSelfRankOnlineTime(int selfRankOnlineTime) {
        this.selfRankOnlineTime = selfRankOnlineTime;
    }

    public void setSelfRankOrderNum(int selfRankOrderNum) {
        this.selfRankOrderNum = selfRankOrderNum;
    }

    public static class OrderNumListBean {

        private String driverPhone;
        private int orderNum;

        public String getDriverPhone() {
            return driverPhone;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }
    }

    /**
     * Has the same shape as OrderNumListBean, but its count field is monthOline, so the two entry
     * types are not interchangeable.
     */
    public static class OnlineTimeListBean {

        private String driverPhone;
        private int monthOline;

        public String getDriverPhone() {
            return driverPhone;
        }

        public int getMonthOline() {
            return monthOline;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public void setMonthOline(int monthOline) {
            this.monthOline = monthOline;
        }
    }
}
