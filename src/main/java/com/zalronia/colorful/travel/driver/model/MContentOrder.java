/*
 * Holds the data for confirming an order: an OrderBean with passenger, address, coordinate,
 * departure time and price fields, plus two int counters, orderPlanMile and distance, on the outer
 * object. Values go in through the setters and come out through the getters without any checks.
 * The one derived value is OrderBean.getTimeString, which passes dePartTime to
 * DateUtils.formatTime. Parcelling writes the two ints in a fixed order that the Parcel
 * constructor reads back in the same order, so an instance rebuilt through CREATOR keeps those
 * ints but has order left at null.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;
import com.zalronia.lib_common.utils.DateUtils;

import java.io.Serializable;

/**
 * 功能：确认订单信息Model
 * 只有 orderPlanMile 和 distance 会写入 Parcel，order 不随 Parcel 传递
 */
public class MContentOrder extends BaseJsonModel implements Parcelable {

    /**
     * The Parcel constructor leaves this null, so code that calls getOrder on an unparcelled
     * instance must handle null.
     */
    private OrderBean order;
    /**
     * Separate from the double OrderBean.orderPlanMile: nothing here copies one into the other, so
     * the two values can differ.
     */
    private int orderPlanMile;
    private int distance;

    /**
     * The reads must match writeToParcel exactly. Both values are ints, so swapping the two reads
     * would not fail, it would swap the values: a written orderPlanMile 12 and distance 3 would
     * come back as 3 and 12.
     */
    protected MContentOrder(Parcel in) {
        orderPlanMile = in.readInt();
        distance = in.readInt();
    }

    /**
     * Android finds this public static field by its name to rebuild instances from a Parcel, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Creator<MContentOrder> CREATOR = new Creator<MContentOrder>() {
        @Override
        public MContentOrder createFromParcel(Parcel in) {
            return new MContentOrder(in);
        }

        @Override
        public MContentOrder[] newArray(int size) {
            // Returns an array of the given size filled with nulls, as the Parcelable contract
            // expects.
            return new MContentOrder[size];
        }
    };

    public int getDistance() {
        return distance;
    }

    public OrderBean getOrder() {
        return order;
    }

    public int getOrderPlanMile() {
        return orderPlanMile;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOrderPlanMile(int orderPlanMile) {
        this.orderPlanMile = orderPlanMile;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds no file descriptors; only two ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format that the Parcel constructor reads by position, so any new
        // field must be added at the same position in both places.
        dest.writeInt(orderPlanMile);
        dest.writeInt(distance);
    }

    /**
     * Serializable, though the outer writeToParcel never writes it.
     */
    public static class OrderBean implements Serializable{
        private String orderId;
        private String passengerId;
        private String passengerPhone;
        private String startAddress;
        private String addressCode;
        private String endAddress;
        private int orderType;
        private double startLongitude;
        private double startLatitude;
        private double endLongitude;
        private double endLatitude;
        private String passengerNote;
        /**
         * The raw departure value; getTimeString is the only code here that turns it into text.
         */
        private long dePartTime;
        /**
         * A double, unlike the outer class's int field of the same name.
         */
        private double orderPlanMile;
        private double pushPrice;
        private int pushType;
        private double futurePrices;
        private int billingType;

        public int getBillingType() {
            return billingType;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public String getAddressCode() {
            return addressCode;
        }

        public double getFuturePrices() {
            return futurePrices;
        }

        public void setFuturePrices(double futurePrices) {
            this.futurePrices = futurePrices;
        }

        public void setAddressCode(String addressCode) {
            this.addressCode = addressCode;
        }

        public String getOrderId() {
            return orderId;
        }


        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public double getOrderPlanMile() {
            return orderPlanMile;
        }

        public void setOrderPlanMile(double orderPlanMile) {
            this.orderPlanMile = orderPlanMile;
        }

        public double getPushPrice() {
            return pushPrice;
        }

        public void setPushPrice(double pushPrice) {
            this.pushPrice = pushPrice;
        }

        public int getPushType() {
            return pushType;
        }

        public void setPushType(int pushType) {
            this.pushType = pushType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPassengerId() {
            return passengerId;
        }

        public void setPassengerId(String passengerId) {
            this.passengerId = passengerId;
        }

        public String getPassengerPhone() {
            return passengerPhone;
        }

        public void setPassengerPhone(String passengerPhone) {
            this.passengerPhone = passengerPhone;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public double getStartLongitude() {
            return startLongitude;
        }

        public void setStartLongitude(double startLongitude) {
            this.startLongitude = startLongitude;
        }

        public double getStartLatitude() {
            return startLatitude;
        }

        public void setStartLatitude(double startLatitude) {
            this.startLatitude = startLatitude;
        }

        public double getEndLongitude() {
            return endLongitude;
        }

        public void setEndLongitude(double endLongitude) {
            this.endLongitude = endLongitude;
        }

        public double getEndLatitude() {
            return endLatitude;
        }

        public void setEndLatitude(double endLatitude) {
            this.endLatitude = endLatitude;
        }

        public String getPassengerNote() {
            return passengerNote;
        }

        public void setPassengerNote(String passengerNote) {
            this.passengerNote = passengerNote;
        }

        public long getDePartTime() {
            return dePartTime;
        }

        public void setDePartTime(long dePartTime) {
            this.dePartTime = dePartTime;
        }

        public String getTimeString() {
            // The text format comes entirely from DateUtils.formatTime; an unset dePartTime of 0
            // is passed through as it is, not rejected.
            return DateUtils.formatTime(getDePartTime());
        }

        public String getEndAddress() {
            return endAddress;
        }
    }
}
