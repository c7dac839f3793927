/*
 * A Serializable holder for an account's number, holder name, branch code and bank name, with
 * plain accessors and no checks on any value.
 */
package com.zalronia.colorful.travel.driver.model.account;

import java.io.Serializable;

public class MBankInfo implements Serializable{
    private String subAcctNo;//银行卡号
    private String subAcctName;//开户名
    private String bankNo;//开户行联行号
    private String bankName;//开户行名称

    public String getBankName() {
        return bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getSubAcctName() {
        return subAcctName;
    }

    public String getSubAcctNo() {
        return subAcctNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public void setSubAcctName(String subAcctName) {
        this.subAcctName = subAcctName;
    }

    public void setSubAcctNo(String subAcctNo) {
        this.subAcctNo = subAcctNo;
    }

    /**
     * Quotes each of the four fields in declaration order; a field that was never set prints as
     * 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "MBankInfo{" +
                "subAcctNo='" + subAcctNo + '\'' +
                ", subAcctName='" + subAcctName + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
