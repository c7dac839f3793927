/*
 * Carries one work-time record as three strings: online minutes, an update time and a date. Values
 * are passed to the constructor or setters and are returned unchanged.
 */
package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.app.BaseJsonModel;

public class MWorkTimeHistory extends BaseJsonModel {
    /**
     * Kept as text, so callers must parse it before doing arithmetic on the minutes.
     */
    private String onlineMinutes;
    private String updateTime;
    private String date;

    /**
     * There is no no-argument constructor, so creating one with new needs all three values.
     */
    public MWorkTimeHistory(String onlineMinutes, String updateTime, String date) {
        this.onlineMinutes = onlineMinutes;
        this.updateTime = updateTime;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public String getOnlineMinutes() {
        return onlineMinutes;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOnlineMinutes(String onlineMinutes) {
        this.onlineMinutes = onlineMinutes;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
