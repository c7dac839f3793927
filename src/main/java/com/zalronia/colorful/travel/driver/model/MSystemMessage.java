/*
 * Carries one system message record as a Serializable BaseJsonModel: an id, a title, a driverId,
 * the message text, an int state and a createTime string. Its accessors read and write the fields
 * directly with no checks. Strings are null and ints are 0 until set.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

import java.io.Serializable;

public class MSystemMessage extends BaseJsonModel implements Serializable{

    private int id;
    private String title;
    private String driverId;
    private String message;
    /**
     * Stored exactly as given. This class gives no meaning to particular values and checks none.
     */
    private int state;
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
