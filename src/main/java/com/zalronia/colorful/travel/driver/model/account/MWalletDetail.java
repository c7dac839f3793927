/*
 * Represents one wallet transaction line: a deal id, the amount as a double, a raw datetime string
 * and a description text. It passes between Android components through a Parcel, written and read
 * in the order id, amount, datetime, content. getTime turns the raw datetime into display text
 * through DateUtils.formatDate.
 */
package com.zalronia.colorful.travel.driver.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;
import com.zalronia.lib_common.utils.DateUtils;

public class MWalletDetail extends BaseJsonModel implements Parcelable {

    /**filed:dealId
     * 说明：交易ID
     */
    private String dealId;/**
     * filed:dealMoney
     * 说明：交易金额
     */
    private double dealMoney;/**
     * filed:datetime
     * 说明：发生时间
     */
    private String datetime;
    /**
     * filed:content
     * 说明：数据说明
     */
    private String content;

    protected MWalletDetail(Parcel in) {
        dealId = in.readString();
        // The amount is a double, unlike the BigDecimal amounts in the other account models, so it
        // has binary floating-point precision instead of an exact decimal scale.
        dealMoney = in.readDouble();
        datetime = in.readString();
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MWalletDetail> CREATOR = new Creator<MWalletDetail>() {
        @Override
        public MWalletDetail createFromParcel(Parcel in) {
            return new MWalletDetail(in);
        }

        @Override
        public MWalletDetail[] newArray(int size) {
            return new MWalletDetail[size];
        }
    };

    /**
     * filed:dealId
     * 说明：交易ID
     */
    public String getDealId() {
        return dealId;
    }

    /**
     * filed:dealMoney
     * 说明：交易金额
     */
    public double getDealMoney() {
        return dealMoney;
    }

    /**
     * filed:datetime
     * 说明：发生时间
     */
    public String getDatetime() {
        return datetime;
    }

    /**
     * 获取时间
     */
    public String getTime(){
        // Passes the stored datetime straight to DateUtils.formatDate with no null or empty check,
        // unlike the time getters in MWithdrawDeposit. What happens for a missing datetime is
        // therefore left to that helper.
        return DateUtils.formatDate(getDatetime());
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public void setDealMoney(double dealMoney) {
        this.dealMoney = dealMoney;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dealId);
        dest.writeDouble(dealMoney);
        dest.writeString(datetime);
        dest.writeString(content);
    }
}
