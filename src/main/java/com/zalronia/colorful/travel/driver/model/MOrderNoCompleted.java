/*
 * Holds one order record as a bean and lets it pass between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel are a matched pair. A Parcel stores values by position
 * and not by name, so both must handle the same int, double and String fields in the same order.
 * CREATOR calls that constructor when the system rebuilds the object. Fields typed as Object are
 * kept only in memory and left out of the parcel, so they come back null on the receiving side.
 * getOrderStatusAndColorStr turns the numeric orderState into a display label and a hex color.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

/**
 * Extends BaseJsonModel and implements Parcelable. Every getter and setter is plain field access
 * with no checks, so any int, any double or a null String is stored as given.
 */
public class MOrderNoCompleted extends BaseJsonModel implements Parcelable {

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
     * Read by getOrderStatusAndColorStr, which maps values 1 through 11 to a label and a color.
     * Any other value, including the default 0, gives two empty strings.
     */
    private int orderState;
    private int billingType;
    /**
     * This is the only price held as a double. It is therefore parcelled with writeDouble and
     * readDouble, while every other price uses the int calls.
     */
    private double pushPrice;
    private String passengerNote;
    private int isDeleted;
    private String createTime;
    private String dePartTime;
    private String responseTime;
    private String distributeTime;
    /**
     * This and every other Object-typed field are skipped by writeToParcel and by the Parcel
     * constructor, so after a parcel round trip they are null whatever they held before.
     */
    private Object upTime;
    private Object downTime;
    private Object fareType;
    private Object cancelTime;
    /**
     * Declared among the Object fields but parcelled after dEvaluateScore. Its slot in the parcel
     * is fixed by the order of the write calls, not by where it is declared.
     */
    private int cancelReasonID;
    private int startPrice;
    private int pushNum;
    private String passengerId;
    private String passengerPhone;
    private int areaId;
    private Object cashTicketNo;
    /**
     * The coordinates are parcelled as six consecutive doubles in start, end, replayer order, with
     * each longitude before its latitude.
     */
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    private double replayerLongitude;
    private double replayerLatitude;
    private int payType;
    private Object payTime;
    private Object pEvaluateTime;
    private int pEvaluateScore;
    private Object pEvaluateDetail;
    private Object dEvaluateTime;
    private int dEvaluateScore;
    private Object dEvaluateDetail;
    private Object pComplaintTime;
    /**
     * From waitMile down to orderPlanMile every field is an int. They are parcelled as one
     * unbroken run in this declaration order.
     */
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
    private int pPayPrice;
    private int dPaidPrice;
    private int orderPlanMile;
    /**
     * Like the other Object fields, neither entrypt nor isByMeter is written to or read from the
     * parcel.
     */
    private Object entrypt;
    private Object isByMeter;

    /**
     * Rebuilds an instance from a Parcel produced by writeToParcel. Each read must match its write
     * in type and position; if one slips, every later value is read from the wrong bytes. Being
     * protected, it is reachable outside the package only from subclasses, and other code goes
     * through CREATOR.
     */
    protected MOrderNoCompleted(Parcel in) {
        id = in.readInt();
        orderId = in.readString();
        orderType = in.readInt();
        orderNum = in.readInt();
        startAddress = in.readString();
        endAddress = in.readString();
        companyId = in.readString();
        companyName = in.readString();
        driverPhone = in.readString();
        driverId = in.readString();
        carID = in.readString();
        carCardNum = in.readString();
        carColor = in.readString();
        orderState = in.readInt();
        billingType = in.readInt();
        // Read as a double to match writeDouble. An int read here would consume only part of the
        // double and misalign every field after it.
        pushPrice = in.readDouble();
        passengerNote = in.readString();
        isDeleted = in.readInt();
        createTime = in.readString();
        dePartTime = in.readString();
        responseTime = in.readString();
        distributeTime = in.readString();
        // startPrice and pushNum come straight after distributeTime because the writes skip the
        // Object fields declared between them.
        startPrice = in.readInt();
        pushNum = in.readInt();
        passengerId = in.readString();
        passengerPhone = in.readString();
        areaId = in.readInt();
        startLongitude = in.readDouble();
        startLatitude = in.readDouble();
        endLongitude = in.readDouble();
        endLatitude = in.readDouble();
        replayerLongitude = in.readDouble();
        replayerLatitude = in.readDouble();
        payType = in.readInt();
        // The two scores are followed by cancelReasonID, mirroring the write order rather than the
        // declaration order.
        pEvaluateScore = in.readInt();
        dEvaluateScore = in.readInt();
        cancelReasonID = in.readInt();
        waitMile = in.readInt();
        driverMile = in.readInt();
        driverTime = in.readInt();
        milePrice = in.readInt();
        farWayPrice = in.readInt();
        congestionPrice = in.readInt();
        carpoolPrice = in.readInt();
        carpoolDedPrice = in.readInt();
        cashTicketDedPrice = in.readInt();
        otherDedPrice = in.readInt();
        otherFeePrice = in.readInt();
        pPayPrice = in.readInt();
        dPaidPrice = in.readInt();
        // The last read is orderPlanMile, matching the last write, and the object fields keep
        // their default null.
        orderPlanMile = in.readInt();
    }

    /**
     * Android finds this static field by its name when it unparcels the class, so it has to stay
     * public, static and named CREATOR.
     */
    public static final Creator<MOrderNoCompleted> CREATOR = new Creator<MOrderNoCompleted>() {
        @Override
        public MOrderNoCompleted createFromParcel(Parcel in) {
            // Delegates entirely to the Parcel constructor, so the parcel must have been written
            // by writeToParcel of this class.
            return new MOrderNoCompleted(in);
        }

        @Override
        public MOrderNoCompleted[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, used when a Parcel holds
            // an array of these objects.
            return new MOrderNoCompleted[size];
        }
    };

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderType() {
        return this.orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getOrderNum() {
        return this.orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getStartAddress() {
        return this.startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return this.endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getCompanyId() {
        return this.companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDriverPhone() {
        return this.driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverId() {
        return this.driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getCarID() {
        return this.carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getCarCardNum() {
        return this.carCardNum;
    }

    public void setCarCardNum(String carCardNum) {
        this.carCardNum = carCardNum;
    }

    public String getCarColor() {
        return this.carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public int getOrderState() {
        return this.orderState;
    }

    /**
     * Changing the state changes what getOrderStatusAndColorStr returns on its next call; nothing
     * checks that the value lies in 1 to 11.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getBillingType() {
        return this.billingType;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public double getPushPrice() {
        return this.pushPrice;
    }

    public void setPushPrice(double pushPrice) {
        this.pushPrice = pushPrice;
    }

    public String getPassengerNote() {
        return this.passengerNote;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public int getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDePartTime() {
        return this.dePartTime;
    }

    public void setDePartTime(String dePartTime) {
        this.dePartTime = dePartTime;
    }

    public String getResponseTime() {
        return this.responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public String getDistributeTime() {
        return this.distributeTime;
    }

    public void setDistributeTime(String distributeTime) {
        this.distributeTime = distributeTime;
    }

    /**
     * Returns whatever object the setter or the JSON layer stored, so callers must check its type
     * before use. After unparcelling it is null.
     */
    public Object getUpTime() {
        return this.upTime;
    }

    public void setUpTime(Object upTime) {
        this.upTime = upTime;
    }

    public Object getDownTime() {
        return this.downTime;
    }

    public void setDownTime(Object downTime) {
        this.downTime = downTime;
    }

    public Object getFareType() {
        return this.fareType;
    }

    public void setFareType(Object fareType) {
        this.fareType = fareType;
    }

    public Object getCancelTime() {
        return this.cancelTime;
    }

    public void setCancelTime(Object cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getCancelReasonID() {
        return this.cancelReasonID;
    }

    public void setCancelReasonID(int cancelReasonID) {
        this.cancelReasonID = cancelReasonID;
    }

    public int getStartPrice() {
        return this.startPrice;
    }

    public void setStartPrice(int startPrice) {
        this.startPrice = startPrice;
    }

    public int getPushNum() {
        return this.pushNum;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }

    public String getPassengerId() {
        return this.passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getPassengerPhone() {
        return this.passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public int getAreaId() {
        return this.areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public Object getCashTicketNo() {
        return this.cashTicketNo;
    }

    public void setCashTicketNo(Object cashTicketNo) {
        this.cashTicketNo = cashTicketNo;
    }

    public double getStartLongitude() {
        return this.startLongitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public double getStartLatitude() {
        return this.startLatitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public double getEndLongitude() {
        return this.endLongitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public double getEndLatitude() {
        return this.endLatitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public double getReplayerLongitude() {
        return this.replayerLongitude;
    }

    public void setReplayerLongitude(double replayerLongitude) {
        this.replayerLongitude = replayerLongitude;
    }

    public double getReplayerLatitude() {
        return this.replayerLatitude;
    }

    public void setReplayerLatitude(double replayerLatitude) {
        this.replayerLatitude = replayerLatitude;
    }

    public int getPayType() {
        return this.payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public Object getPayTime() {
        return this.payTime;
    }

    public void setPayTime(Object payTime) {
        this.payTime = payTime;
    }

    public Object getPEvaluateTime() {
        return this.pEvaluateTime;
    }

    public void setPEvaluateTime(Object pEvaluateTime) {
        this.pEvaluateTime = pEvaluateTime;
    }

    public int getPEvaluateScore() {
        return this.pEvaluateScore;
    }

    public void setPEvaluateScore(int pEvaluateScore) {
        this.pEvaluateScore = pEvaluateScore;
    }

    public Object getPEvaluateDetail() {
        return this.pEvaluateDetail;
    }

    public void setPEvaluateDetail(Object pEvaluateDetail) {
        this.pEvaluateDetail = pEvaluateDetail;
    }

    public Object getDEvaluateTime() {
        return this.dEvaluateTime;
    }

    public void setDEvaluateTime(Object dEvaluateTime) {
        this.dEvaluateTime = dEvaluateTime;
    }

    public int getDEvaluateScore() {
        return this.dEvaluateScore;
    }

    public void setDEvaluateScore(int dEvaluateScore) {
        this.dEvaluateScore = dEvaluateScore;
    }

    public Object getDEvaluateDetail() {
        return this.dEvaluateDetail;
    }

    public void setDEvaluateDetail(Object dEvaluateDetail) {
        this.dEvaluateDetail = dEvaluateDetail;
    }

    public Object getPComplaintTime() {
        return this.pComplaintTime;
    }

    public void setPComplaintTime(Object pComplaintTime) {
        this.pComplaintTime = pComplaintTime;
    }

    public int getWaitMile() {
        return this.waitMile;
    }

    public void setWaitMile(int waitMile) {
        this.waitMile = waitMile;
    }

    public int getDriverMile() {
        return this.driverMile;
    }

    public void setDriverMile(int driverMile) {
        this.driverMile = driverMile;
    }

    public int getDriverTime() {
        return this.driverTime;
    }

    public void setDriverTime(int driverTime) {
        this.driverTime = driverTime;
    }

    public int getMilePrice() {
        return this.milePrice;
    }

    public void setMilePrice(int milePrice) {
        this.milePrice = milePrice;
    }

    public int getFarWayPrice() {
        return this.farWayPrice;
    }

    public void setFarWayPrice(int farWayPrice) {
        this.farWayPrice = farWayPrice;
    }

    public int getCongestionPrice() {
        return this.congestionPrice;
    }

    public void setCongestionPrice(int congestionPrice) {
        this.congestionPrice = congestionPrice;
    }

    public int getCarpoolPrice() {
        return this.carpoolPrice;
    }

    public void setCarpoolPrice(int carpoolPrice) {
        this.carpoolPrice = carpoolPrice;
    }

    public int getCarpoolDedPrice() {
        return this.carpoolDedPrice;
    }

    public void setCarpoolDedPrice(int carpoolDedPrice) {
        this.carpoolDedPrice = carpoolDedPrice;
    }

    public int getCashTicketDedPrice() {
        return this.cashTicketDedPrice;
    }

    public void setCashTicketDedPrice(int cashTicketDedPrice) {
        this.cashTicketDedPrice = cashTicketDedPrice;
    }

    public int getOtherDedPrice() {
        return this.otherDedPrice;
    }

    public void setOtherDedPrice(int otherDedPrice) {
        this.otherDedPrice = otherDedPrice;
    }

    public int getOtherFeePrice() {
        return this.otherFeePrice;
    }

    public void setOtherFeePrice(int otherFeePrice) {
        this.otherFeePrice = otherFeePrice;
    }

    public int getPPayPrice() {
        return this.pPayPrice;
    }

    public void setPPayPrice(int pPayPrice) {
        this.pPayPrice = pPayPrice;
    }

    public int getDPaidPrice() {
        return this.dPaidPrice;
    }

    public void setDPaidPrice(int dPaidPrice) {
        this.dPaidPrice = dPaidPrice;
    }

    public int getOrderPlanMile() {
        return this.orderPlanMile;
    }

    public void setOrderPlanMile(int orderPlanMile) {
        this.orderPlanMile = orderPlanMile;
    }

    public Object getEntrypt() {
        return this.entrypt;
    }

    public void setEntrypt(Object entrypt) {
        this.entrypt = entrypt;
    }

    /**
     * Typed Object rather than boolean, so callers cannot test it directly as a flag and may
     * receive null.
     */
    public Object getIsByMeter() {
        return this.isByMeter;
    }

    public void setIsByMeter(Object isByMeter) {
        this.isByMeter = isByMeter;
    }

    /**
     * 获取订单各个状态的文本描述，以及不同色值
     *
     * @return String数组，第一个值表示文本描述，第二个表示不同状态对应的色值（十六进制颜色字符串，如 #54D689）；未知状态时两者均为空字符串
     */
    public String[] getOrderStatusAndColorStr() {
        // A new two-element array is built on each call, so a caller may modify it without
        // affecting this object or later calls.
        String[] array = new String[2];
        // These defaults survive when orderState matches no case, giving the result {"", ""}.
        String status = "";
        String color = "";
        // For example, orderState 7 selects case 7 and returns its label with color #FF5252, while
        // 12 matches no case and returns two empty strings. There is no default branch.
        switch (orderState) {
            // Three colors are shared: states 1, 5 and 6 use #54D689; states 2, 3, 7, 8 and 9 use
            // #FF5252; states 4, 10 and 11 use #666666.
            case 1:
                // Every label ends with " >", so callers receive the arrow as part of the text and
                // need not append it.
                status = "调度中 >";
                color = "#54D689";
                break;

            case 2:
                status = "锁定 >";
                color = "#FF5252";
                break;

            case 3:
                status = "调度失败 >";
                color = "#FF5252";
                break;

            case 4:
                status = "用户取消 >";
                color = "#666666";
                break;

            case 5:
                status = "已接单 >";
                color = "#54D689";
                break;

            case 6:
                status = "已上车 >";
                color = "#54D689";
                break;

            case 7:
                status = "已下车 >";
                color = "#FF5252";
                break;

            case 8:
                status = "订单执行失败 >";
                color = "#FF5252";
                break;

            case 9:
                status = "投诉仲裁 >";
                color = "#FF5252";
                break;

            case 10:
                status = "已支付 >";
                color = "#666666";
                break;

            case 11:
                status = "已评价 >";
                color = "#666666";
                break;
        }
        // Index 0 always holds the label and index 1 the color, even when both are empty.
        array[0] = status;
        array[1] = color;
        return array;

    }

    @Override
    public int describeContents() {
        // Zero means the flattened data holds no file descriptors, which fits because only ints,
        // doubles and Strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the Parcel constructor reads back. To add a
        // field, insert a matching write here and a read there at the same position. The flags
        // argument is not used.
        dest.writeInt(id);
        dest.writeString(orderId);
        dest.writeInt(orderType);
        dest.writeInt(orderNum);
        dest.writeString(startAddress);
        dest.writeString(endAddress);
        dest.writeString(companyId);
        dest.writeString(companyName);
        dest.writeString(driverPhone);
        dest.writeString(driverId);
        dest.writeString(carID);
        dest.writeString(carCardNum);
        dest.writeString(carColor);
        dest.writeInt(orderState);
        dest.writeInt(billingType);
        // Written as a double, taking a double's width in the parcel, so the read side must use
        // readDouble at this point.
        dest.writeDouble(pushPrice);
        dest.writeString(passengerNote);
        dest.writeInt(isDeleted);
        dest.writeString(createTime);
        dest.writeString(dePartTime);
        dest.writeString(responseTime);
        dest.writeString(distributeTime);
        // upTime through cancelTime are Object fields and are not written, so startPrice follows
        // distributeTime directly.
        dest.writeInt(startPrice);
        dest.writeInt(pushNum);
        dest.writeString(passengerId);
        dest.writeString(passengerPhone);
        dest.writeInt(areaId);
        dest.writeDouble(startLongitude);
        dest.writeDouble(startLatitude);
        dest.writeDouble(endLongitude);
        dest.writeDouble(endLatitude);
        dest.writeDouble(replayerLongitude);
        dest.writeDouble(replayerLatitude);
        dest.writeInt(payType);
        // cancelReasonID is written after the two scores, and the constructor reads it back at
        // that same place.
        dest.writeInt(pEvaluateScore);
        dest.writeInt(dEvaluateScore);
        dest.writeInt(cancelReasonID);
        dest.writeInt(waitMile);
        dest.writeInt(driverMile);
        dest.writeInt(driverTime);
        dest.writeInt(milePrice);
        dest.writeInt(farWayPrice);
        dest.writeInt(congestionPrice);
        dest.writeInt(carpoolPrice);
        dest.writeInt(carpoolDedPrice);
        dest.writeInt(cashTicketDedPrice);
        dest.writeInt(otherDedPrice);
        dest.writeInt(otherFeePrice);
        dest.writeInt(pPayPrice);
        dest.writeInt(dPaidPrice);
        // The final write. entrypt and isByMeter are not written, so they do not survive
        // parcelling.
        dest.writeInt(orderPlanMile);
    }
}
