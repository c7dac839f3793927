/*
 * Describes a driver's wallet account: identifiers, a freeze state, three money amounts held as
 * BigDecimal, and the bound bank card's id, name, number and holder name. It extends BaseJsonModel
 * and carries a Gson field-name mapping. It also implements Parcelable so it can be passed between
 * Android components. The Parcel layout puts all seven strings first and the three amounts last,
 * and each amount goes through Java serialization. The only constructor shown takes a Parcel.
 */
package com.zalronia.colorful.travel.driver.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.math.BigDecimal;

public class MDriverAccount extends BaseJsonModel implements Parcelable {

    /**filed:driverId
     * 说明：司机ID
     */
    @SerializedName(alternate = "userId", value = "driverId")
    private String driverId;

    /**filed:accountId
     * 说明：账户ID
     */
    private String accountId;/**
     * filed:freezeMoney
     * 说明：冻结金额
     */
    private BigDecimal freezeMoney;/**
     * filed:freezeState
     * 说明：冻结状态
     */
    private String freezeState;/**
     * filed:remainMoney
     * 说明：剩余金额
     */
    private BigDecimal remainMoney;/**
     * filed:useMoney
     * 说明：已用金额
     */
    private BigDecimal useMoney;/**
     * filed:bankId
     * 说明：银行卡ID
     */
    private String bankId;/**
     * filed:bankName
     * 说明：银行名称
     */
    private String bankName;/**
     * filed:bankNum
     * 说明：银行卡号
     */
    private String bankNum;/**
     * filed:bankOwnerName
     * 说明：银行预留人名称
     */
    private String bankOwnerName;

    /**
     * Reads the seven strings and then the three BigDecimal amounts, in the order writeToParcel
     * writes them.
     */
    protected MDriverAccount(Parcel in) {
        driverId = in.readString();
        accountId = in.readString();
        freezeState = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        bankNum = in.readString();
        bankOwnerName = in.readString();
        // Each amount is read with readSerializable, which pairs with the writeSerializable call
        // in writeToParcel. An amount written as null comes back as null, so callers of the money
        // getters must still allow for null.
        freezeMoney = (BigDecimal) in.readSerializable();
        remainMoney = (BigDecimal) in.readSerializable();
        useMoney = (BigDecimal) in.readSerializable();
    }


    /**
     * Android uses this to rebuild instances from a Parcel and to size arrays; both paths simply
     * delegate to the Parcel constructor or to array creation.
     */
    public static final Creator<MDriverAccount> CREATOR = new Creator<MDriverAccount>() {
        @Override
        public MDriverAccount createFromParcel(Parcel in) {
            return new MDriverAccount(in);
        }

        @Override
        public MDriverAccount[] newArray(int size) {
            return new MDriverAccount[size];
        }
    };

    /**
     * filed:driverId
     * 说明：司机ID
     */
    public String getDriverId() {
        // The field's annotation makes Gson write the key driverId. When reading, Gson accepts
        // either driverId or userId, so a payload that uses userId still fills this value.
        return driverId;
    }

    /**
     * filed:accountId
     * 说明：账户ID
     */
    public String getAccountId() {
        return accountId;
    }

    /**
     * filed:freezeMoney
     * 说明：冻结金额
     */
    public BigDecimal getFreezeMoney() {
        return freezeMoney;
    }

    /**
     * filed:freezeState
     * 说明：冻结状态
     */
    public String getFreezeState() {
        return freezeState;
    }

    /**
     * filed:remainMoney
     * 说明：剩余金额
     */
    public BigDecimal getRemainMoney() {
        return remainMoney;
    }

    /**
     * filed:useMoney
     * 说明：已用金额
     */
    public BigDecimal getUseMoney() {
        return useMoney;
    }

    /**
     * filed:bankId
     * 说明：银行卡ID
     */
    public String getBankId() {
        return bankId;
    }

    /**
     * filed:bankName
     * 说明：银行名称
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * filed:bankNum
     * 说明：银行卡号
     */
    public String getBankNum() {
        return bankNum;
    }

    /**
     * filed:bankOwnerName
     * 说明：银行预留人名称
     */
    public String getBankOwnerName() {
        return bankOwnerName;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setBankOwnerName(String bankOwnerName) {
        this.bankOwnerName = bankOwnerName;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setFreezeMoney(BigDecimal freezeMoney) {
        this.freezeMoney = freezeMoney;
    }

    public void setFreezeState(String freezeState) {
        this.freezeState = freezeState;
    }

    public void setRemainMoney(BigDecimal remainMoney) {
        this.remainMoney = remainMoney;
    }

    public void setUseMoney(BigDecimal useMoney) {
        this.useMoney = useMoney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings first and the amounts last, matching the Parcel constructor. The
     * BigDecimal values are serialized whole instead of being converted to double, so their exact
     * scale survives the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driverId);
        dest.writeString(accountId);
        dest.writeString(freezeState);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(bankNum);
        dest.writeString(bankOwnerName);
        dest.writeSerializable(freezeMoney);
        dest.writeSerializable(remainMoney);
        dest.writeSerializable(useMoney);
    }
}
