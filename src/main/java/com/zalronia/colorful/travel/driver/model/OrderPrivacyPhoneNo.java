package com.zalronia.colorful.travel.driver.model;

/**
 * The privacy number to dial instead of the passenger's own number.
 */
public class OrderPrivacyPhoneNo {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
