/*
 * Models one withdrawal order: ids, a state code from 1 to 5, three time strings, the total, fee
 * and credited amounts as BigDecimal, the target bank card and a request text. Display helpers
 * turn the raw time strings into formatted text and the state code into a status label.
 * writeToParcel and the Parcel constructor carry all thirteen fields in one shared order. The
 * amounts cross the Parcel as decimal strings and are rebuilt with the BigDecimal string
 * constructor.
 */
package com.zalronia.colorful.travel.driver.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;
import com.zalronia.lib_common.utils.DateUtils;

import java.math.BigDecimal;

/**
 * 提现订单
 */
public class MWithdrawDeposit extends BaseJsonModel implements Parcelable {

    /**filed:orderId
     * 说明：订单ID
     */
    private String orderId;/**
     * filed:userId
     * 说明：用户ID
     */
    private String userId;/**
     * filed:state
     * 说明：订单状态(1:处理中,2:审核通过,3:审核失败,4:已打款,5:已完成)
     */
    private int state;/**
     * filed:createTime
     * 说明：订单生成时间
     */
    private String createTime;/**
     * filed:amountMoney
     * 说明：订单总额
     */
    private BigDecimal amountMoney;/**
     * filed:ratioMoney
     * 说明：费率
     */
    private BigDecimal ratioMoney;/**
     * filed:realMoney
     * 说明：实际到账金额
     */
    private BigDecimal realMoney;/**
     * filed:bankName
     * 说明：银行名称
     */
    private String bankName;/**
     * filed:bankCardId
     * 说明：银行卡卡号
     */
    private String bankCardId;/**
     * filed:bankOwnerName
     * 说明：银行卡预留人名称
     */
    private String bankOwnerName;
    /**
     * filed:content
     * 说明：申请内容
     */
    private String content;

    /**
     * filed:moneyTime
     * 说明：到账时间
     */
    private String moneyTime;

    /**
     *  filed:completeTime
     *  说明：完成时间
     */
    private String completeTime;
    /**
     * Reads the int and the strings first, then the three amounts, exactly as writeToParcel writes
     * them. It is the write order, not the field declaration order, that must match, which is why
     * bankCardId is read before bankName even though it is declared after it.
     */
    protected MWithdrawDeposit(Parcel in) {
        orderId = in.readString();
        userId = in.readString();
        state = in.readInt();
        bankCardId = in.readString();
        bankName = in.readString();
        bankOwnerName = in.readString();
        moneyTime = in.readString();
        createTime = in.readString();
        completeTime = in.readString();
        content = in.readString();
        // Each amount is rebuilt from its string form, so a value written as 12.50 comes back with
        // scale 2 instead of as 12.5.
        amountMoney = new BigDecimal(in.readString());
        ratioMoney = new BigDecimal(in.readString());
        realMoney = new BigDecimal(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MWithdrawDeposit> CREATOR = new Creator<MWithdrawDeposit>() {
        @Override
        public MWithdrawDeposit createFromParcel(Parcel in) {
            return new MWithdrawDeposit(in);
        }

        @Override
        public MWithdrawDeposit[] newArray(int size) {
            return new MWithdrawDeposit[size];
        }
    };

    /**
     * filed:orderId
     * 说明：订单ID
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * filed:userId
     * 说明：用户ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * filed:state
     * 说明：订单状态(1:处理中,2:审核通过,3:审核失败,4:已打款,5:已完成)
     */
    public int getState() {
        return state;
    }

    /**
     * filed:createTime
     * 说明：订单生成时间
     */
    public String getCreateTime() {
        return createTime;
    }


    /**
     * 获取时间
     */
    public String getToCreateTime(){
        // Returns an empty string for a null or empty createTime, so DateUtils.formatDate only
        // sees a non-empty value; otherwise the formatted result is returned.
        if (getCreateTime() == null || getCreateTime().isEmpty()){
            return "";
        }
        return DateUtils.formatDate(getCreateTime());
    }


    /**
     * filed:amountMoney
     * 说明：订单总额
     */
    public BigDecimal getAmountMoney() {
        return amountMoney;
    }

    /**
     * filed:ratioMoney
     * 说明：费率
     */
    public BigDecimal getRatioMoney() {
        return ratioMoney;
    }

    /**
     * filed:realMoney
     * 说明：实际到账金额
     */
    public BigDecimal getRealMoney() {
        return realMoney;
    }

    /**
     * filed:bankName
     * 说明：银行名称
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * filed:bankCardId
     * 说明：银行卡卡号
     */
    public String getBankCardId() {
        return bankCardId;
    }

    /**
     * filed:bankOwnerName
     * 说明：银行卡预留人名称
     */
    public String getBankOwnerName() {
        return bankOwnerName;
    }

    public String getContent() {
        return content;
    }

    public String getMoneyTime() {
        return moneyTime;
    }

    /**
     * Uses the same guard as getToCreateTime, applied to the arrival time: null or empty gives an
     * empty string, and anything else goes through DateUtils.formatDate.
     */
    public String getToMoneyTime(){
        if (getMoneyTime() == null || getMoneyTime().isEmpty()){
            return "";
        }
        return DateUtils.formatDate(getMoneyTime());
    }

    public void setAmountMoney(BigDecimal amountMoney) {
        this.amountMoney = amountMoney;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankOwnerName(String bankOwnerName) {
        this.bankOwnerName = bankOwnerName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRatioMoney(BigDecimal ratioMoney) {
        this.ratioMoney = ratioMoney;
    }

    public void setRealMoney(BigDecimal realMoney) {
        this.realMoney = realMoney;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMoneyTime(String moneyTime) {
        this.moneyTime = moneyTime;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * Applies the same null-or-empty guard to the completion time before formatting it.
     */
    public String getToCompleteTime(){
        if (getCompleteTime() == null || getCompleteTime().isEmpty()){
            return "";
        }
        return DateUtils.formatDate(getCompleteTime());
    }

    /**
     * Turns the codes 1 to 5 into their labels; for example, state 4 returns 已打款. Any other value,
     * including the default 0 of an unset state, returns an empty string, so an unknown code shows
     * as blank instead of failing.
     */
    public String getStateStr(){
        int state = getState();
        if (state==1){
            return "处理中";
        }else if (state==2){
            return "审核通过";
        }else if (state==3){
            return "审核失败";
        }else if (state==4){
            return "已打款";
        }else if (state==5){
            return "已完成";
        }

        return "";
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(userId);
        dest.writeInt(state);
        dest.writeString(bankCardId);
        dest.writeString(bankName);
        dest.writeString(bankOwnerName);
        dest.writeString(moneyTime);
        dest.writeString(createTime);
        dest.writeString(completeTime);
        dest.writeString(content);
        // Amounts are written as their toString text, which keeps their scale and is what the
        // Parcel constructor parses back with new BigDecimal. A value that toString renders in
        // exponent form, such as 1E+3, is still accepted by that constructor.
        dest.writeString(amountMoney.toString());
        dest.writeString(ratioMoney.toString());
        dest.writeString(realMoney.toString());
    }
}
