/*
 * Carries a bank card binding, which is Serializable and has only accessors. It holds a card
 * number and bank name, the sub-account number and holder name, the branch code and branch name,
 * and an int bind state. Nothing here checks any field or gives meaning to particular state
 * values.
 */
package com.zalronia.colorful.travel.driver.model.account;

import java.io.Serializable;

/**
 * 状态            说明
 * state        绑定状态
 * bankNum      卡号
 * bankName     银行名称
 * subAcctNo    子账户号
 * subAcctName  开户名称
 * subBankNo    开户银行联行号
 * subBankName  开户银行名称
 */
public class MBankBindInfo implements Serializable{
    private String bankName;//银行名称
    private String bankNum;//卡号
    /**
     * A plain int, so it reads 0 when it is never set; the class defines no named state values.
     */
    private int state;//状态
    private String subAcctName;//开户名
    private String subAcctNo;//子账户号
    private String subBankName;//开户银行名称
    private String subBankNo;//开户银行联行号

    public String getBankName() {
        return bankName;
    }

    public String getBankNum() {
        return bankNum;
    }

    public int getState() {
        return state;
    }

    public String getSubAcctName() {
        return subAcctName;
    }

    public String getSubAcctNo() {
        return subAcctNo;
    }

    public String getSubBankName() {
        return subBankName;
    }

    public String getSubBankNo() {
        return subBankNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSubAcctName(String subAcctName) {
        this.subAcctName = subAcctName;
    }

    public void setSubAcctNo(String subAcctNo) {
        this.subAcctNo = subAcctNo;
    }

    public void setSubBankName(String subBankName) {
        this.subBankName = subBankName;
    }

    public void setSubBankNo(String subBankNo) {
        this.subBankNo = subBankNo;
    }

    /**
     * Lists every field with single quotes around each value, including the int state, so state 1
     * prints as state='1'. A string that was never set prints as 'null' inside its quotes.
     */
    @Override
    public String toString() {
        return "MBankBindInfo{" +
                "state='" + state + '\'' +
                ", bankNum='" + bankNum + '\'' +
                ", bankName='" + bankName + '\'' +
                ", subAcctNo='" + subAcctNo + '\'' +
                ", subAcctName='" + subAcctName + '\'' +
                ", subBankNo='" + subBankNo + '\'' +
                ", subBankName='" + subBankName + '\'' +
                '}';
    }
}
