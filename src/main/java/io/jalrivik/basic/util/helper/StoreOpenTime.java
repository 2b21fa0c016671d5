package io.jalrivik.basic.util.helper;

/**
 * A store's opening and closing time of day as "HH:mm" text.
 */
public class StoreOpenTime {

    private String openingTime;
    private String closingTime;

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }
}
