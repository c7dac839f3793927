package com.zalronia.colorful.travel.driver.model;

/**
 * Result of the one-tap alarm; state "1" means the report failed.
 */
public class MMessageState {

    private String state;

    public String getState() {
        return state;
    }
}
