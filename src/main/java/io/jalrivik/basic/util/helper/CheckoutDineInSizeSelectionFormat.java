/*
 * Holds one dine-in area's display and booking data as plain fields with getters and setters that
 * store whatever they are given, with no checks.
 */
package io.jalrivik.basic.util.helper;

/**
 * A dine-in area offered for a reservation: its name, description, picture and how many seats can
 * be booked in it.
 */
public class CheckoutDineInSizeSelectionFormat {

    private int id;
    /**
     * Nothing in this class keeps it positive or compares a booking against it; a negative value
     * is stored as given.
     */
    private int maximumAllowedSeats;
    private String areaName;
    private String subTitle;
    /**
     * Kept as the given string; this class neither loads nor checks it.
     */
    private String dineInAreaImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMaximumAllowedSeats() {
        return maximumAllowedSeats;
    }

    public void setMaximumAllowedSeats(int maximumAllowedSeats) {
        this.maximumAllowedSeats = maximumAllowedSeats;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDineInAreaImage() {
        return dineInAreaImage;
    }

    public void setDineInAreaImage(String dineInAreaImage) {
        this.dineInAreaImage = dineInAreaImage;
    }
}
