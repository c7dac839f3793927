/*
 * Plain data holder that links a driver id to a bank id, a card id and an owner name, along with
 * its own id and create and update dates kept as strings. Getters and setters copy values without
 * checks. The class is Serializable and extends BaseJsonModel.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.io.Serializable;

/**
 *司机银行映射实体
 */


public class MBankInfo extends BaseJsonModel implements Serializable
{


    /**
     * Unset int fields read 0 and unset String fields read null.
     */
    private int bankId;
    private String bankCardId;
    private String bankOwnerName;

    public int getId() {
        return id;
    }

    private int id;

    public String getCreateDate() {
        return createDate;
    }

    private String createDate;
    private String updateDate;

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getDriverId() {
        return driverId;
    }

    private String driverId;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getBankId()
    {
        return bankId;
    }

    public String getBankCardId()
    {
        return bankCardId;
    }

    public String getBankOwnerName()
    {
        return bankOwnerName;
    }

    public void setBankId(int bankId)
    {
        this.bankId = bankId;
    }

    public void setBankCardId(String bankCardId)
    {
        this.bankCardId = bankCardId;
    }

    public void setBankOwnerName(String bankOwnerName)
    {
        this.bankOwnerName = bankOwnerName;
    }
}
