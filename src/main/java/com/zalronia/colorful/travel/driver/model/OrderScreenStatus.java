package com.zalronia.colorful.travel.driver.model;

import com.zalronia.colorful.travel.driver.widget.spinner.SpinnerItem;

/**
 * An order-list filter for the spinner: the shown name and the order state it selects.
 */
public class OrderScreenStatus implements SpinnerItem {

    private String name;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getISId() {
        return String.valueOf(status);
    }

    @Override
    public String getISName() {
        return name;
    }
}
