/*
 * Plain data holder with one private field per value and a getter and setter for each, without
 * checks or conversions. Every value is a String except updateTime, which is a long. Unset String
 * fields read null and an unset updateTime reads 0.
 */
package com.zalronia.colorful.travel.driver.model;

public class BlacklistBean {

        private String blackUserId;
        private String blackUserPhone;
        private String orderCarBrand;
        private String orderCarCardNum;
        private String orderCarColor;
        private String orderCarId;
        private String orderCarPlateColor;
        private String orderCarSeats;
        /**
         * Order times are kept as strings exactly as set; nothing here parses, compares or
         * validates them.
         */
        private String orderCreateTime;
        private String orderDePartTime;
        private String orderDownTime;
        private String orderDriverId;
        private String orderDriverName;
        private String orderDriverPhone;
        private String orderEndAddress;
        private String orderId;
        private String orderPassengerId;
        private String orderPassengerPhone;
        private String orderStartAddress;
        private String orderType;
        private String orderUpTime;
        private String reason;
        /**
         * The only primitive field, so it cannot hold null and a missing value reads as 0.
         */
        private long updateTime;
        private String userPhone;
        private String userType;

        public String getBlackUserId() {
            return blackUserId;
        }

        public void setBlackUserId(String blackUserId) {
            this.blackUserId = blackUserId;
        }

        public String getBlackUserPhone() {
            return blackUserPhone;
        }

        public void setBlackUserPhone(String blackUserPhone) {
            this.blackUserPhone = blackUserPhone;
        }

        public String getOrderCarBrand() {
            return orderCarBrand;
        }

        public void setOrderCarBrand(String orderCarBrand) {
            this.orderCarBrand = orderCarBrand;
        }

        public String getOrderCarCardNum() {
            return orderCarCardNum;
        }

        public void setOrderCarCardNum(String orderCarCardNum) {
            this.orderCarCardNum = orderCarCardNum;
        }

        public String getOrderCarColor() {
            return orderCarColor;
        }

        public void setOrderCarColor(String orderCarColor) {
            this.orderCarColor = orderCarColor;
        }

        public String getOrderCarId() {
            return orderCarId;
        }

        public void setOrderCarId(String orderCarId) {
            this.orderCarId = orderCarId;
        }

        public String getOrderCarPlateColor() {
            return orderCarPlateColor;
        }

        public void setOrderCarPlateColor(String orderCarPlateColor) {
            this.orderCarPlateColor = orderCarPlateColor;
        }

        public String getOrderCarSeats() {
            return orderCarSeats;
        }

        public void setOrderCarSeats(String orderCarSeats) {
            this.orderCarSeats = orderCarSeats;
        }

        public String getOrderCreateTime() {
            return orderCreateTime;
        }

        public void setOrderCreateTime(String orderCreateTime) {
            this.orderCreateTime = orderCreateTime;
        }

        public String getOrderDePartTime() {
            return orderDePartTime;
        }

        public void setOrderDePartTime(String orderDePartTime) {
            this.orderDePartTime = orderDePartTime;
        }

        public String getOrderDownTime() {
            return orderDownTime;
        }

        public void setOrderDownTime(String orderDownTime) {
            this.orderDownTime = orderDownTime;
        }

        public String getOrderDriverId() {
            return orderDriverId;
        }

        public void setOrderDriverId(String orderDriverId) {
            this.orderDriverId = orderDriverId;
        }

        public String getOrderDriverName() {
            return orderDriverName;
        }

        public void setOrderDriverName(String orderDriverName) {
            this.orderDriverName = orderDriverName;
        }

        public String getOrderDriverPhone() {
            return orderDriverPhone;
        }

        public void setOrderDriverPhone(String orderDriverPhone) {
            this.orderDriverPhone = orderDriverPhone;
        }

        public String getOrderEndAddress() {
            return orderEndAddress;
        }

        public void setOrderEndAddress(String orderEndAddress) {
            this.orderEndAddress = orderEndAddress;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderPassengerId() {
            return orderPassengerId;
        }

        public void setOrderPassengerId(String orderPassengerId) {
            this.orderPassengerId = orderPassengerId;
        }

        public String getOrderPassengerPhone() {
            return orderPassengerPhone;
        }

        public void setOrderPassengerPhone(String orderPassengerPhone) {
            this.orderPassengerPhone = orderPassengerPhone;
        }

        public String getOrderStartAddress() {
            return orderStartAddress;
        }

        public void setOrderStartAddress(String orderStartAddress) {
            this.orderStartAddress = orderStartAddress;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderUpTime() {
            return orderUpTime;
        }

        public void setOrderUpTime(String orderUpTime) {
            this.orderUpTime = orderUpTime;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        /**
         * Returns 0 until setUpdateTime is called.
         */
        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
}
