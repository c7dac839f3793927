/*
 * Holds one order's full record as mutable fields with plain getters and setters, and moves it
 * between Android components through Parcel. The protected Parcel constructor and writeToParcel
 * must stay in lockstep: each handles the same field at the same position with the same type, so
 * both change together whenever a field is added, removed or moved. Only int, double and String
 * fields go through the parcel, so every Object-typed field is null in a copy rebuilt by CREATOR.
 * getOrderStatusAndColorStr turns the numeric orderState into a display label and a hex color
 * string.
 */
package com.zalronia.colorful.travel.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

/**
 * The class-wide warning suppression silences every compiler and lint warning for all members, so
 * problems in fields or accessors added here will not be flagged.
 */
@SuppressWarnings("ALL") public class OrderDetail extends BaseJsonModel implements Parcelable {
  /**
   * Integer codes for the billing type. Nothing in this class compares billingType against them,
   * so the field keeps whatever int was set or unparceled, including values outside 1 to 3.
   */
  public static final int BILLING_TYPE_ODOMETER = 1;
  public static final int BILLING_TYPE_GPS = 2;
  public static final int BILLING_TYPE_FIEXD_PRICE = 3;
  /**
   * Parcelable requires this public static CREATOR. Android calls it to rebuild instances, and
   * newArray supplies typed arrays of the requested size.
   */
  public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
    @Override public OrderDetail createFromParcel(Parcel in) {
      // Delegates to the protected constructor, which reads the fields back in the order
      // writeToParcel wrote them.
      return new OrderDetail(in);
    }

    @Override public OrderDetail[] newArray(int size) {
      return new OrderDetail[size];
    }
  };
  private int id;
  private String orderId;
  private String startAddress;
  private String endAddress;
  private String companyId;
  private String companyName;
  private String driverPhone;
  private String driverId;
  private String carID;
  private String carCardNum;
  private String carColor;
  private int billingType;
  private double pushPrice;
  private String passengerNote;
  private int isDeleted;
  /**
   * Times are kept as raw Strings. Nothing here parses or compares them, so their format is
   * whatever was stored.
   */
  private String createTime;
  private String dePartTime;
  private String responseTime;
  private String distributeTime;
  /**
   * Some price fields are int, while pushPrice and the deduction and payment amounts are double.
   * Summing them in Java widens the ints to double, and an int price cannot carry a fractional
   * part.
   */
  private int startPrice;
  private int pushNum;
  private String passengerId;
  private String passengerPhone;
  private int orderNum;
  private int areaId;
  /**
   * Coordinates default to 0.0 until set, so an unset start or end point looks the same as a real
   * point at longitude and latitude zero.
   */
  private double startLongitude;
  private double startLatitude;
  private double endLongitude;
  private double endLatitude;
  /**
   * Parceled directly after the end coordinates on both the read and the write side.
   */
  private double replayerLongitude;
  private double replayerLatitude;
  private String cancelTime;
  private int payType;
  private int pEvaluateScore;
  private int dEvaluateScore;
  private int cancelReasonID;
  private int waitMile;
  private int driverMile;
  private int driverTime;
  private int milePrice;
  private int farWayPrice;
  private int congestionPrice;
  private int carpoolPrice;
  private int carpoolDedPrice;
  private double cashTicketDedPrice;
  private double otherDedPrice;
  private double otherFeePrice;
  private double pPayPrice;
  private double dPaidPrice;
  private int driverIsArrive;
  private int orderType;
  private String startPOIId;
  private String endPOIId;

  /**
   * The Object-typed fields are neither written nor read by the Parcel code, so they are null
   * after a parcel round trip even if the sender held values. Their runtime type is whatever was
   * assigned.
   */
  private Object cashTicketNo;
  private Object pEvaluateDetail;
  private Object dEvaluateDetail;

  private Object pComplaintTime;
  private Object isByMeter;
  /**
   * Parceled as a double right after dPaidPrice, ahead of tripCount.
   */
  private double orderPlanMile;

  private Object fareType;


  private Object pEvaluateTime;
  private Object dEvaluateTime;

  private Object upTime;
  private Object downTime;

  private Object payTime;
  private Object entrypt;
  /**
   * futurePrices and isPassengerInBlackList are the last two values in the parcel layout.
   */
  private double futurePrices;

  private int isPassengerInBlackList;
  private double tripCount;

  /**
   * Leaves every int and double at zero and every reference null until setters run. This is
   * separate from the Parcel constructor that CREATOR uses.
   */
  public OrderDetail() {}

  //订单状态类型
  //订单状态(1-调度中；2-锁定；3-调度失败；4-用户取消；5-已接单；6-已上车；7-已下车；8-订单执行失败；9-投诉仲裁； 10-已支付；11-已评价)
  public int getOrderState() {
    // Returns the raw code. getOrderStatusAndColorStr maps codes 1 through 11 to labels and gives
    // empty strings for anything else, including the default 0.
    return orderState;
  }

  public void setOrderState(int orderState) {
    this.orderState = orderState;
  }

  /**
   * Declared after its accessors. Where a field sits in the source has no effect on the parcel
   * layout, which is fixed by the read and write order further down.
   */
  private int orderState;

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

  public double getPushPrice() {
    return pushPrice;
  }

  public void setPushPrice(double pushPrice) {
    this.pushPrice = pushPrice;
  }

  public int getBillingType() {
    return billingType;
  }

  public void setBillingType(int billingType) {
    this.billingType = billingType;
  }

  public double getFuturePrices() {
    return futurePrices;
  }

  public void setFuturePrices(double futurePrices) {
    this.futurePrices = futurePrices;
  }

  /**
   * Returns the stored Object without conversion, so callers must check its runtime type before
   * casting. It is null in a parceled copy.
   */
  public Object getEntrypt() {
    return entrypt;
  }

  public void setEntrypt(Object entrypt) {
    this.entrypt = entrypt;
  }

  /**
   * These accessor names keep the lowercase p or d right after get and set, exactly as in the
   * field names.
   */
  public Object getpEvaluateDetail() {
    return pEvaluateDetail;
  }

  public void setpEvaluateDetail(Object pEvaluateDetail) {
    this.pEvaluateDetail = pEvaluateDetail;
  }

  public Object getdEvaluateDetail() {
    return dEvaluateDetail;
  }

  public void setdEvaluateDetail(Object dEvaluateDetail) {
    this.dEvaluateDetail = dEvaluateDetail;
  }

  public String getPassengerNote() {
    return passengerNote;
  }

  public void setPassengerNote(String passengerNote) {
    this.passengerNote = passengerNote;
  }

  public double getTripCount() {
    return tripCount;
  }

  public void setTripCount(double tripCount) {
    this.tripCount = tripCount;
  }

  /**
   * Stored as an untyped Object, separate from the int billingType, and not carried through the
   * parcel.
   */
  public Object getIsByMeter() {
    return isByMeter;
  }

  public void setIsByMeter(Object isByMeter) {
    this.isByMeter = isByMeter;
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

  public int getStartPrice() {
    return startPrice;
  }

  public void setStartPrice(int startPrice) {
    this.startPrice = startPrice;
  }

  public String getDistributeTime() {
    return distributeTime;
  }

  public void setDistributeTime(String distributeTime) {
    this.distributeTime = distributeTime;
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

  public int getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(int orderNum) {
    this.orderNum = orderNum;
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

  /**
   * cancelTime is a String and is parceled, unlike the Object-typed times such as upTime, downTime
   * and payTime.
   */
  public String getCancelTime() {
    return cancelTime;
  }

  public void setCancelTime(String cancelTime) {
    this.cancelTime = cancelTime;
  }

  public int getPayType() {
    return payType;
  }

  public void setPayType(int payType) {
    this.payType = payType;
  }

  public Object getFareType() {
    return fareType;
  }

  public void setFareType(Object fareType) {
    this.fareType = fareType;
  }

  public int getpEvaluateScore() {
    return pEvaluateScore;
  }

  public void setpEvaluateScore(int pEvaluateScore) {
    this.pEvaluateScore = pEvaluateScore;
  }

  public int getdEvaluateScore() {
    return dEvaluateScore;
  }

  public void setdEvaluateScore(int dEvaluateScore) {
    this.dEvaluateScore = dEvaluateScore;
  }

  public Object getpEvaluateTime() {
    return pEvaluateTime;
  }

  public void setpEvaluateTime(Object pEvaluateTime) {
    this.pEvaluateTime = pEvaluateTime;
  }

  public Object getdEvaluateTime() {
    return dEvaluateTime;
  }

  public void setdEvaluateTime(Object dEvaluateTime) {
    this.dEvaluateTime = dEvaluateTime;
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

  public Object getpComplaintTime() {
    return pComplaintTime;
  }

  public void setpComplaintTime(Object pComplaintTime) {
    this.pComplaintTime = pComplaintTime;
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

  /**
   * Not parceled, so this reads null on any copy created through CREATOR.
   */
  public Object getUpTime() {
    return upTime;
  }

  public void setUpTime(Object upTime) {
    this.upTime = upTime;
  }

  public Object getDownTime() {
    return downTime;
  }

  public void setDownTime(Object downTime) {
    this.downTime = downTime;
  }

  public Object getPayTime() {
    return payTime;
  }

  public void setPayTime(Object payTime) {
    this.payTime = payTime;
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

  public double getOtherDedPrice() {
    return otherDedPrice;
  }

  public void setOtherDedPrice(double otherDedPrice) {
    this.otherDedPrice = otherDedPrice;
  }

  public double getCashTicketDedPrice() {
    return cashTicketDedPrice;
  }

  public void setCashTicketDedPrice(double cashTicketDedPrice) {
    this.cashTicketDedPrice = cashTicketDedPrice;
  }

  public double getOtherFeePrice() {
    return otherFeePrice;
  }

  public void setOtherFeePrice(double otherFeePrice) {
    this.otherFeePrice = otherFeePrice;
  }

  public Object getCashTicketNo() {
    return cashTicketNo;
  }

  public void setCashTicketNo(Object cashTicketNo) {
    this.cashTicketNo = cashTicketNo;
  }

  public double getpPayPrice() {
    return pPayPrice;
  }

  public void setpPayPrice(double pPayPrice) {
    this.pPayPrice = pPayPrice;
  }

  public double getdPaidPrice() {
    return dPaidPrice;
  }

  public void setdPaidPrice(double dPaidPrice) {
    this.dPaidPrice = dPaidPrice;
  }

  /**
   * Int flag carried through the parcel right after tripCount. The class does not restrict it to
   * any range.
   */
  public int getDriverIsArrive() {
    return driverIsArrive;
  }

  public void setDriverIsArrive(int driverIsArrive) {
    this.driverIsArrive = driverIsArrive;
  }

  public int getIsPassengerInBlackList() {
    return isPassengerInBlackList;
  }

  public void setIsPassengerInBlackList(int isPassengerInBlackList) {
    this.isPassengerInBlackList = isPassengerInBlackList;
  }

  public String getStartPOIId() {
    return startPOIId;
  }

  public void setStartPOIId(String startPOIId) {
    this.startPOIId = startPOIId;
  }

  public String getEndPOIId() {
    return endPOIId;
  }

  public void setEndPOIId(String endPOIId) {
    this.endPOIId = endPOIId;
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

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors. Every value written here is an int, double
    // or String.
    return 0;
  }

  /**
   * Parcel stores values by position without names, so this must read them in exactly the sequence
   * writeToParcel writes. One missing, extra or reordered read shifts every later value. For
   * example, dropping the orderType read would put orderNum's value into orderType, and so on down
   * the list.
   */
  protected OrderDetail(Parcel in) {
    id = in.readInt();
    orderId = in.readString();
    // orderType and orderNum come right after orderId here, not where they are declared, and the
    // write side uses the same positions.
    orderType=in.readInt();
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
    // orderState is read between carColor and billingType, matching the write order.
    orderState = in.readInt();
    billingType = in.readInt();
    pushPrice = in.readDouble();
    passengerNote = in.readString();
    isDeleted = in.readInt();
    createTime = in.readString();
    dePartTime = in.readString();
    responseTime = in.readString();
    distributeTime = in.readString();
    startPrice = in.readInt();
    pushNum = in.readInt();
    passengerId = in.readString();
    passengerPhone = in.readString();
    areaId = in.readInt();
    startLongitude = in.readDouble();
    startLatitude = in.readDouble();
    endLongitude = in.readDouble();
    endLatitude = in.readDouble();
    replayerLongitude=in.readDouble();
    replayerLatitude=in.readDouble();
    cancelTime = in.readString();
    payType = in.readInt();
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
    cashTicketDedPrice = in.readDouble();
    otherDedPrice = in.readDouble();
    otherFeePrice = in.readDouble();
    pPayPrice = in.readDouble();
    dPaidPrice = in.readDouble();
    // Each read must use the same type as its write. Reading a double where an int was written
    // misaligns everything after it.
    orderPlanMile = in.readDouble();
    tripCount = in.readDouble();
    driverIsArrive = in.readInt();
    startPOIId = in.readString();
    endPOIId = in.readString();
    // The final two reads. New fields are appended most simply after isPassengerInBlackList, on
    // both the read and the write side.
    futurePrices=in.readDouble();
    isPassengerInBlackList=in.readInt();
  }

  /**
   * Writes every int, double and String field in the order the Parcel constructor reads them. The
   * flags argument is not used, and the Object-typed fields are not written.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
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
    dest.writeDouble(pushPrice);
    dest.writeString(passengerNote);
    dest.writeInt(isDeleted);
    dest.writeString(createTime);
    dest.writeString(dePartTime);
    dest.writeString(responseTime);
    dest.writeString(distributeTime);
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
    dest.writeString(cancelTime);
    dest.writeInt(payType);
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
    dest.writeDouble(cashTicketDedPrice);
    dest.writeDouble(otherDedPrice);
    dest.writeDouble(otherFeePrice);
    dest.writeDouble(pPayPrice);
    dest.writeDouble(dPaidPrice);
    dest.writeDouble(orderPlanMile);
    dest.writeDouble(tripCount);
    dest.writeInt(driverIsArrive);
    dest.writeString(startPOIId);
    dest.writeString(endPOIId);
    dest.writeDouble(futurePrices);
    // Last value written. The constructor's final read must stay an int at this position.
    dest.writeInt(isPassengerInBlackList);
  }

  /**
   * Returns a two-element array built by a switch over codes 1 to 11: the label first, the hex
   * color second. Any other code, including the unset 0, leaves both entries empty. For example,
   * orderState 7 returns its label ending in " >" together with "#28E1A6".
   */
  public String[] getOrderStatusAndColorStr() {
    // Both strings start empty, so an unmatched code returns two empty strings rather than null. A
    // caller that parses the color must check for the empty case first.
    String orderState_str = "";
    String color_str = "";
    switch (orderState) {
      // Codes 1, 5 and 6 share "#FFC06F", while codes 2, 3, 4, 8 and 9 share "#FF5252".
      case 1://调度中
        orderState_str = "调度中 >";
        color_str = "#FFC06F";
        break;
      case 2://锁定
        orderState_str = "锁定 >";
        color_str = "#FF5252";
        break;
      case 3://调度失败
        orderState_str = "调度失败 >";
        color_str = "#FF5252";
        break;
      case 4://用户取消
        orderState_str = "用户取消 >";
        color_str = "#FF5252";
        break;
      case 5://已接单
        orderState_str = "已接单 >";
        color_str = "#FFC06F";
        break;
      case 6://已上车
        orderState_str = "已上车 >";
        color_str = "#FFC06F";
        break;
      case 7://已下车
        orderState_str = "已下车 >";
        color_str = "#28E1A6";
        break;
      case 8://订单执行失败
        orderState_str = "订单执行失败 >";
        color_str = "#FF5252";
        break;
      case 9://投诉仲裁
        orderState_str = "投诉仲裁 >";
        color_str = "#FF5252";
        break;
      // Codes 10 and 11 share "#666666". Code 7 is the only one mapped to "#28E1A6".
      case 10://已支付
        orderState_str = "已支付 >";
        color_str = "#666666";
        break;
      case 11://已评价
        orderState_str = "已评价 >";
        color_str = "#666666";
        break;
    }
    // Index 0 holds the label and index 1 the color.
    return new String[] { orderState_str, color_str };
  }
}
