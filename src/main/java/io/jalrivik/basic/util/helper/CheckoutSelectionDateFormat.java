package io.jalrivik.basic.util.helper;

/**
 * One cell of the checkout date row: the short weekday name, the day of month, and the full date
 * and current time as "yyyy-MM-dd h:mm a".
 */
public class CheckoutSelectionDateFormat {

    private String dateInWeek;
    private String dateInMonth;
    private String currentDate;

    public String getDateInWeek() {
        return dateInWeek;
    }

    public void setDateInWeek(String dateInWeek) {
        this.dateInWeek = dateInWeek;
    }

    public String getDateInMonth() {
        return dateInMonth;
    }

    public void setDateInMonth(String dateInMonth) {
        this.dateInMonth = dateInMonth;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }
}
