package io.jalrivik.basic.rest.domain;

/**
 * The customer's mobile number as stored on the device (JSON in the preferences).
 */
public class NumberStatus {

    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }
}
