/*
 * Holds withdrawal fee figures as BigDecimal values: a rate, a minimum withdrawal amount, a charge
 * amount and the fee itself. Each is set and read through plain accessors. The class extends
 * BaseJsonModel and implements Parcelable so it can be passed between Android components. No
 * arithmetic happens here: the fee is a stored value and is not worked out from the rate or the
 * charge amount.
 */
package com.zalronia.colorful.travel.driver.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.math.BigDecimal;

public class MProcedureFee extends BaseJsonModel implements Parcelable {

    /**filed:ratio
     * 说明：费率
     */
    private BigDecimal ratio;/**
     * filed:minMoney
     * 说明：最小提现金额
     */
    private BigDecimal minMoney;/**
     * filed:chargeMoney
     */
    private BigDecimal chargeMoney;/**
     * filed：procedureFee
     *  说明：手续费
     */
    private BigDecimal procedureFee;

    protected MProcedureFee(Parcel in) {
    }


    /**
     * Android calls this to rebuild instances from a Parcel and to size arrays; both paths only
     * delegate to the constructor or to array creation.
     */
    public static final Creator<MProcedureFee> CREATOR = new Creator<MProcedureFee>() {
        @Override
        public MProcedureFee createFromParcel(Parcel in) {
            return new MProcedureFee(in);
        }

        @Override
        public MProcedureFee[] newArray(int size) {
            return new MProcedureFee[size];
        }
    };

    /**
     * filed:ratio
     * 说明：费率
     */
    public BigDecimal getRatio() {
        return ratio;
    }

    /**
     * filed:minMoney
     * 说明：最小提现金额
     */
    public BigDecimal getMinMoney() {
        return minMoney;
    }

    /**
     * filed:chargeMoney
     */
    public BigDecimal getChargeMoney() {
        return chargeMoney;
    }

    public BigDecimal getProcedureFee() {
        return procedureFee;
    }

    public void setChargeMoney(BigDecimal chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public void setMinMoney(BigDecimal minMoney) {
        this.minMoney = minMoney;
    }

    public void setProcedureFee(BigDecimal procedureFee) {
        this.procedureFee = procedureFee;
    }

    public void setRatio(BigDecimal ratio) {
        this.ratio = ratio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
