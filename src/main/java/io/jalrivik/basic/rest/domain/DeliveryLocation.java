/*
 * Holds a delivery address as six separate strings, each with a plain getter and setter that apply
 * no checks, so any part may be null or empty. Being Serializable, it can pass through Java
 * serialization; DeliveryLocationCache extends it with an area id and a tag.
 */
package io.jalrivik.basic.rest.domain;

import java.io.Serializable;

/**
 * Delivery address of an order: two address lines, city, state, zip code and country.
 */
public class DeliveryLocation implements Serializable {

    /**
     * line1 and line2 stay as separate fields; nothing here joins them into one address string.
     */
    private String line1;
    private String line2;
    private String city;
    private String state;
    private String zip;
    private String country;

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
