/*
 * Holds one order record as a flat set of fields with plain getters and setters, and lets it be
 * passed between Android components as a Parcelable. writeToParcel and the protected Parcel
 * constructor are a matched pair: both walk the same 57 fields in the same order with the same
 * read and write types, and CREATOR is how Android reaches that constructor. The eight
 * Object-typed fields are left out of that pair, so a copy rebuilt from a Parcel has them all
 * null. getOrderStatusAndColorStr turns the numeric orderState into a display label and a colour
 * string.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

/**
 * 功能描述：订单详情
 *
 */
public class MOrder extends BaseJsonModel implements Parcelable {

    /**
     * Numeric id, kept separate from the string orderId. It is the first value written to and read
     * from the Parcel, so it anchors the field order.
     */
    private int id;
    private String orderId;
    private int orderType;
    private int orderNum;
    private String startAddress;
    private String endAddress;
    private String companyId;
    private String companyName;
    private String driverPhone;
    private String driverId;
    private String carID;
    private String carCardNum;
    private String carColor;
    /**
     * Read by getOrderStatusAndColorStr. Only values 1 through 11 have a label there; any other
     * value, including the default 0, shows as empty text with no colour.
     */
    private int orderState;
    private int billingType;
    /**
     * One of only two price fields held as double; most other price fields are int. It travels
     * through the Parcel with writeDouble and readDouble, so changing its type means changing both
     * sides together.
     */
    private double pushPrice;
    private String passengerNote;
    /**
     * Stored as an int flag, not a boolean, and parcelled with writeInt and readInt. The class
     * itself never interprets its value.
     */
    private int isDeleted;
    /**
     * Time values here are held as strings exactly as they were set. Nothing in this class parses
     * or compares them, so their format is whatever the producer supplies.
     */
    private String createTime;
    private String dePartTime;
    private String responseTime;
    private String distributeTime;
    private String upTime;
    private String downTime;
    private int startPrice;
    private int pushNum;
    private String passengerId;
    private String passengerPhone;
    private int areaId;
    /**
     * These six coordinates are primitive doubles, so an order with no coordinate set reads as 0.0
     * rather than null.
     */
    private double startLongitude;//上车经度
    private double startLatitude;//上车纬度
    private double endLongitude;//下车经度
    private double endLatitude;//下车维度
    private double replayerLongitude;//回单经度
    private double replayerLatitude;//回单纬度
    private String payTime;
    private String dEvaluateTime;
    private int payType;
    private int pEvaluateScore;
    private int dEvaluateScore;
    private String dEvaluateDetail;
    private int cancelReasonID;
    private int waitMile;
    private int driverMile;
    private int driverTime;
    private int milePrice;
    private int farWayPrice;
    private int congestionPrice;
    private int carpoolPrice;
    private int carpoolDedPrice;
    private int cashTicketDedPrice;
    private int otherDedPrice;
    private int otherFeePrice;
    /**
     * Held as double while dPaidPrice next to it is int. Both keep their own Parcel call types, so
     * the two must not be swapped in either method.
     */
    private double pPayPrice;
    private int dPaidPrice;
    private int orderPlanMile;
    private int tripCount;
    /**
     * The eight Object-typed fields from here on accept any value and store it as given. None of
     * them is written by writeToParcel, so after a Parcel round trip every one of them is null.
     */
    private Object cancelTime;
    private Object cashTicketNo;
    private Object pComplaintTime;
    private Object pEvaluateTime;
    private Object pEvaluateDetail;
    private Object entrypt;
    private Object isByMeter;
    private Object fareType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getCarCardNum() {
        return carCardNum;
    }

    public void setCarCardNum(String carCardNum) {
        this.carCardNum = carCardNum;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * Like every setter here, it stores the value with no range check. For example, orderState can
     * be set to 12, which getOrderStatusAndColorStr then shows as empty.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getBillingType() {
        return billingType;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public double getPushPrice() {
        return pushPrice;
    }

    public void setPushPrice(double pushPrice) {
        this.pushPrice = pushPrice;
    }

    public String getPassengerNote() {
        return passengerNote;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDePartTime() {
        return dePartTime;
    }

    public void setDePartTime(String dePartTime) {
        this.dePartTime = dePartTime;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public void setDistributeTime(String distributeTime) {
        this.distributeTime = distributeTime;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public int getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getPushNum() {
        return pushNum;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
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

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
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

    public double getReplayerLongitude() {
        return replayerLongitude;
    }

    public void setReplayerLongitude(double replayerLongitude) {
        this.replayerLongitude = replayerLongitude;
    }

    public double getReplayerLatitude() {
        return replayerLatitude;
    }

    public void setReplayerLatitude(double replayerLatitude) {
        this.replayerLatitude = replayerLatitude;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDEvaluateTime() {
        return dEvaluateTime;
    }

    public void setDEvaluateTime(String dEvaluateTime) {
        this.dEvaluateTime = dEvaluateTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPEvaluateScore() {
        return pEvaluateScore;
    }

    public void setPEvaluateScore(int pEvaluateScore) {
        this.pEvaluateScore = pEvaluateScore;
    }

    public int getDEvaluateScore() {
        return dEvaluateScore;
    }

    public void setDEvaluateScore(int dEvaluateScore) {
        this.dEvaluateScore = dEvaluateScore;
    }

    public String getDEvaluateDetail() {
        return dEvaluateDetail;
    }

    public void setDEvaluateDetail(String dEvaluateDetail) {
        this.dEvaluateDetail = dEvaluateDetail;
    }

    public int getCancelReasonID() {
        return cancelReasonID;
    }

    public void setCancelReasonID(int cancelReasonID) {
        this.cancelReasonID = cancelReasonID;
    }

    public int getWaitMile() {
        return waitMile;
    }

    public void setWaitMile(int waitMile) {
        this.waitMile = waitMile;
    }

    public int getDriverMile() {
        return driverMile;
    }

    public void setDriverMile(int driverMile) {
        this.driverMile = driverMile;
    }

    public int getDriverTime() {
        return driverTime;
    }

    public void setDriverTime(int driverTime) {
        this.driverTime = driverTime;
    }

    public int getMilePrice() {
        return milePrice;
    }

    public void setMilePrice(int milePrice) {
        this.milePrice = milePrice;
    }

    public int getFarWayPrice() {
        return farWayPrice;
    }

    public void setFarWayPrice(int farWayPrice) {
        this.farWayPrice = farWayPrice;
    }

    public int getCongestionPrice() {
        return congestionPrice;
    }

    public void setCongestionPrice(int congestionPrice) {
        this.congestionPrice = congestionPrice;
    }

    public int getCarpoolPrice() {
        return carpoolPrice;
    }

    public void setCarpoolPrice(int carpoolPrice) {
        this.carpoolPrice = carpoolPrice;
    }

    public int getCarpoolDedPrice() {
        return carpoolDedPrice;
    }

    public void setCarpoolDedPrice(int carpoolDedPrice) {
        this.carpoolDedPrice = carpoolDedPrice;
    }

    public int getCashTicketDedPrice() {
        return cashTicketDedPrice;
    }

    public void setCashTicketDedPrice(int cashTicketDedPrice) {
        this.cashTicketDedPrice = cashTicketDedPrice;
    }

    public int getOtherDedPrice() {
        return otherDedPrice;
    }

    public void setOtherDedPrice(int otherDedPrice) {
        this.otherDedPrice = otherDedPrice;
    }

    public int getOtherFeePrice() {
        return otherFeePrice;
    }

    public void setOtherFeePrice(int otherFeePrice) {
        this.otherFeePrice = otherFeePrice;
    }

    public double getPPayPrice() {
        return pPayPrice;
    }

    public void setPPayPrice(double pPayPrice) {
        this.pPayPrice = pPayPrice;
    }

    public int getDPaidPrice() {
        return dPaidPrice;
    }

    public void setDPaidPrice(int dPaidPrice) {
        this.dPaidPrice = dPaidPrice;
    }

    public int getOrderPlanMile() {
        return orderPlanMile;
    }

    public void setOrderPlanMile(int orderPlanMile) {
        this.orderPlanMile = orderPlanMile;
    }

    public int getTripCount() {
        return tripCount;
    }

    public void setTripCount(int tripCount) {
        this.tripCount = tripCount;
    }

    /**
     * Returns whatever object was last set, with no fixed type. It is null on any instance rebuilt
     * from a Parcel, so callers must check for null and the runtime type before they use it.
     */
    public Object getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(Object cancelTime) {
        this.cancelTime = cancelTime;
    }

    public Object getCashTicketNo() {
        return cashTicketNo;
    }

    public void setCashTicketNo(Object cashTicketNo) {
        this.cashTicketNo = cashTicketNo;
    }

    public Object getPComplaintTime() {
        return pComplaintTime;
    }

    public void setPComplaintTime(Object pComplaintTime) {
        this.pComplaintTime = pComplaintTime;
    }

    public Object getPEvaluateTime() {
        return pEvaluateTime;
    }

    public void setPEvaluateTime(Object pEvaluateTime) {
        this.pEvaluateTime = pEvaluateTime;
    }

    public Object getPEvaluateDetail() {
        return pEvaluateDetail;
    }

    public void setPEvaluateDetail(Object pEvaluateDetail) {
        this.pEvaluateDetail = pEvaluateDetail;
    }

    public Object getEntrypt() {
        return entrypt;
    }

    public void setEntrypt(Object entrypt) {
        this.entrypt = entrypt;
    }

    public Object getIsByMeter() {
        return isByMeter;
    }

    public void setIsByMeter(Object isByMeter) {
        this.isByMeter = isByMeter;
    }

    public Object getFareType() {
        return fareType;
    }

    /**
     * This is the last of the Object setters. Values stored through these setters stay only on
     * this instance and are not carried across a Parcel.
     */
    public void setFareType(Object fareType) {
        this.fareType = fareType;
    }

    /**
     * 根据订单状态显示中文和颜色
     */
    public String[] getOrderStatusAndColorStr() {
        // The result always has exactly two slots: index 0 holds the label and index 1 holds the
        // colour as a "#RRGGBB" hex string.
        String[] statusArray = new String[2];
        // Both values start as empty strings rather than null. A state with no matching case
        // therefore returns ["", ""], and callers can use the result without a null check.
        String status = "";
        String colorHex = "";
        // The lookup is a plain switch on orderState with no default branch. For example,
        // orderState 5 gives ["已接单 >", "#54D689"], while 0 or 12 gives ["", ""].
        switch (orderState) {
            case 1://调度中
                // Every label ends with " >". A caller that needs the bare text has to strip that
                // suffix.
                status = "调度中 >";
                // The same colour string is shared by several states: "#54D689" by 1, 5 and 6;
                // "#FF5252" by 2, 3, 7, 8 and 9; "#666666" by 4, 10 and 11.
                colorHex = "#54D689";
                break;
            case 2://锁定
                status = "锁定 >";
                colorHex = "#FF5252";
                break;
            case 3://调度失败
                status = "调度失败 >";
                colorHex = "#FF5252";
                break;
            case 4://用户取消
                status = "用户取消 >";
                colorHex = "#666666";
                break;
            case 5://已接单
                status = "已接单 >";
                colorHex = "#54D689";
                break;
            case 6://已上车
                status = "已上车 >";
                colorHex = "#54D689";
                break;
            case 7://已下车
                status = "已下车 >";
                colorHex = "#FF5252";
                break;
            case 8://订单执行失败
                status = "订单执行失败 >";
                colorHex = "#FF5252";
                break;
            case 9://投诉仲裁
                status = "投诉仲裁 >";
                colorHex = "#FF5252";
                break;
            case 10://已支付
                status = "已支付 >";
                colorHex = "#666666";
                break;
            case 11://已评价
                status = "已评价 >";
                colorHex = "#666666";
                break;
        }
        // Each call builds a new array, so a caller can change the returned array without
        // affecting other callers or this object.
        statusArray[0] = status;
        statusArray[1] = colorHex;
        return statusArray;
    }


    @Override
    public int describeContents() {
        // Returning 0 reports that the Parcel content carries no file descriptors, which holds
        // because every value written is a primitive or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence of calls below is the Parcel layout. The constructor must read the same
        // types in exactly this order, because a Parcel holds no field names and is read strictly
        // by position.
        dest.writeInt(this.id);
        // Parcel.writeString accepts null, and readString in the constructor returns that null.
        // Missing string fields therefore come back as null, not as empty strings.
        dest.writeString(this.orderId);
        dest.writeInt(this.orderType);
        dest.writeInt(this.orderNum);
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
        dest.writeString(this.companyId);
        dest.writeString(this.companyName);
        dest.writeString(this.driverPhone);
        dest.writeString(this.driverId);
        dest.writeString(this.carID);
        dest.writeString(this.carCardNum);
        dest.writeString(this.carColor);
        dest.writeInt(this.orderState);
        dest.writeInt(this.billingType);
        // The double fields use writeDouble, and the constructor reads each with readDouble at the
        // same position. Mixing in writeInt for a double would shift every later value.
        dest.writeDouble(this.pushPrice);
        dest.writeString(this.passengerNote);
        dest.writeInt(this.isDeleted);
        dest.writeString(this.createTime);
        dest.writeString(this.dePartTime);
        dest.writeString(this.responseTime);
        dest.writeString(this.distributeTime);
        dest.writeString(this.upTime);
        dest.writeString(this.downTime);
        dest.writeInt(this.startPrice);
        dest.writeInt(this.pushNum);
        dest.writeString(this.passengerId);
        dest.writeString(this.passengerPhone);
        dest.writeInt(this.areaId);
        // The six coordinates are written as consecutive doubles in start, end, reply order. The
        // constructor reads them back in that same order.
        dest.writeDouble(this.startLongitude);
        dest.writeDouble(this.startLatitude);
        dest.writeDouble(this.endLongitude);
        dest.writeDouble(this.endLatitude);
        dest.writeDouble(this.replayerLongitude);
        dest.writeDouble(this.replayerLatitude);
        dest.writeString(this.payTime);
        dest.writeString(this.dEvaluateTime);
        dest.writeInt(this.payType);
        dest.writeInt(this.pEvaluateScore);
        dest.writeInt(this.dEvaluateScore);
        dest.writeString(this.dEvaluateDetail);
        dest.writeInt(this.cancelReasonID);
        dest.writeInt(this.waitMile);
        dest.writeInt(this.driverMile);
        dest.writeInt(this.driverTime);
        dest.writeInt(this.milePrice);
        dest.writeInt(this.farWayPrice);
        dest.writeInt(this.congestionPrice);
        dest.writeInt(this.carpoolPrice);
        dest.writeInt(this.carpoolDedPrice);
        dest.writeInt(this.cashTicketDedPrice);
        dest.writeInt(this.otherDedPrice);
        dest.writeInt(this.otherFeePrice);
        // pPayPrice is written as a double and dPaidPrice right after it as an int. This matches
        // their declared types and the reads in the constructor.
        dest.writeDouble(this.pPayPrice);
        dest.writeInt(this.dPaidPrice);
        dest.writeInt(this.orderPlanMile);
        // tripCount is the last value written. The Object fields declared after it in the class
        // are never written, and a new parcelled field must be added at the same position in both
        // this method and the constructor.
        dest.writeInt(this.tripCount);
    }

    /**
     * This constructor is protected so that outside code rebuilds orders through CREATOR. It reads
     * each value back in the exact order and type used by writeToParcel.
     */
    protected MOrder(Parcel in) {
        // As an example of why the order matters: if an extra writeInt were placed after id
        // without a matching read here, orderId would be read from that int's bytes, and every
        // later field would be misread.
        this.id = in.readInt();
        this.orderId = in.readString();
        this.orderType = in.readInt();
        this.orderNum = in.readInt();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        this.companyId = in.readString();
        this.companyName = in.readString();
        this.driverPhone = in.readString();
        this.driverId = in.readString();
        this.carID = in.readString();
        this.carCardNum = in.readString();
        this.carColor = in.readString();
        this.orderState = in.readInt();
        // billingType is read as an int just before pushPrice, which is read as a double. This
        // matches the write sequence exactly.
        this.billingType = in.readInt();
        this.pushPrice = in.readDouble();
        this.passengerNote = in.readString();
        this.isDeleted = in.readInt();
        this.createTime = in.readString();
        this.dePartTime = in.readString();
        this.responseTime = in.readString();
        this.distributeTime = in.readString();
        this.upTime = in.readString();
        this.downTime = in.readString();
        this.startPrice = in.readInt();
        this.pushNum = in.readInt();
        this.passengerId = in.readString();
        this.passengerPhone = in.readString();
        this.areaId = in.readInt();
        this.startLongitude = in.readDouble();
        this.startLatitude = in.readDouble();
        this.endLongitude = in.readDouble();
        this.endLatitude = in.readDouble();
        this.replayerLongitude = in.readDouble();
        this.replayerLatitude = in.readDouble();
        this.payTime = in.readString();
        this.dEvaluateTime = in.readString();
        this.payType = in.readInt();
        this.pEvaluateScore = in.readInt();
        this.dEvaluateScore = in.readInt();
        this.dEvaluateDetail = in.readString();
        this.cancelReasonID = in.readInt();
        this.waitMile = in.readInt();
        this.driverMile = in.readInt();
        this.driverTime = in.readInt();
        this.milePrice = in.readInt();
        this.farWayPrice = in.readInt();
        this.congestionPrice = in.readInt();
        this.carpoolPrice = in.readInt();
        this.carpoolDedPrice = in.readInt();
        this.cashTicketDedPrice = in.readInt();
        this.otherDedPrice = in.readInt();
        this.otherFeePrice = in.readInt();
        this.pPayPrice = in.readDouble();
        this.dPaidPrice = in.readInt();
        this.orderPlanMile = in.readInt();
        // This is the final read. The Object-typed fields are never assigned in this constructor
        // and keep their default of null.
        this.tripCount = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds MOrder objects
     * from a Parcel. Renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<MOrder> CREATOR = new Creator<MOrder>() {
        @Override
        public MOrder createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes this order's values from the
            // Parcel's current position.
            return new MOrder(source);
        }

        @Override
        public MOrder[] newArray(int size) {
            // Returns an array of the given size with every slot null. Android fills the slots
            // when it unparcels a list or array of orders.
            return new MOrder[size];
        }
    };
}
