/*
 * Formats open and close times as bold 12-hour HTML text, tests whether a time of day falls inside
 * a business's open-hour windows, and turns a date into an uppercase weekday name. The open-hour
 * windows come in as "HH:MM" strings inside BusinessOpenHours; isValidTime picks up to two of them
 * and hands each to checkDateValid, which parses the hour and minute parts and compares them with
 * inclusive bounds. The formatting and weekday methods depend only on their arguments and the
 * default locale.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BusinessHoursCommonUtil {


    private Context context;
    private BusinessInfo businessInfo;


    /**
     * Zero-pads a number to two digits, so a minute of 5 becomes "05".
     */
    private static String HOUR_UI_FORMAT = "%02d";
    private static String AM = "am";
    private static String PM = "pm";
    private static String DAY_IN_WEEK_FORMAT = "EEEE";

    public BusinessHoursCommonUtil(BusinessInfo businessInfo,Context context){
        this.businessInfo=businessInfo;
        this.context=context;
    }

    /**
     * Each endpoint is converted the same way: hours 1–11 become am, 0 becomes 12am, 12 and 24
     * become 12pm, and 13–23 have 12 subtracted and become pm. For example, (9, 5, 17, 30) gives
     * "<b>09:05am</b> to <b>05:30pm</b>".
     */
    public  String getBusinessOpenTimeFormat(int fromHour, int fromMinute, int toHour, int toMinute) {
        String fromHours;
        String toHours;
        if (fromHour < 12 && fromHour != 0) {
            fromHours = String.format("%02d", fromHour) + ":" + String.format(HOUR_UI_FORMAT, fromMinute) + AM;

        } else if (fromHour == 24) {
            fromHours = "12:" + String.format(HOUR_UI_FORMAT, fromMinute) + PM;
        } else if (fromHour == 0) {
            fromHours = "12:" + String.format(HOUR_UI_FORMAT, fromMinute) + AM;
        }
        else if (fromHour > 12) {
            fromHours = String.format("%02d", fromHour - 12) + ":" + String.format(HOUR_UI_FORMAT, fromMinute) + PM;
        }
        else if(fromHour == 12){
            fromHours = String.format("%02d", 12) + ":" + String.format(HOUR_UI_FORMAT, fromMinute) + PM;
        }else{
            // A negative hour matches no branch, so the endpoint is shown as an empty string
            // inside the bold tags.
            fromHours = "";
        }
        String setFromTime = "<b>" + fromHours + "</b>";

        if (toHour < 12 && toHour != 0) {
            toHours = String.format("%02d", toHour) + ":" + String.format(HOUR_UI_FORMAT, toMinute) + AM;
        } else if (toHour == 24) {
            toHours = "12:" + String.format(HOUR_UI_FORMAT, toMinute) + PM;
        } else if (toHour == 0) {
            toHours = "12:" + String.format(HOUR_UI_FORMAT, toMinute) + AM;
        }else if (toHour > 12) {

            toHours = String.format("%02d", toHour - 12) + ":" + String.format(HOUR_UI_FORMAT, toMinute) + PM;

        }else if(toHour == 12){
            toHours = String.format("%02d", 12) + ":" + String.format(HOUR_UI_FORMAT, toMinute) + PM;
        }else{
            toHours = "";
        }

        String setToTime = "<b>" + toHours + "</b>";
        String finalFormatTime;
        // A full-day range from 00:00 to 24:00, or any range whose start equals its end, is shown
        // as "24/7" instead of two times.
        if ((fromHour == 0 && fromMinute == 0 && toHour == 24 && toMinute == 0) || (fromHour == toHour && fromMinute == toMinute)) {

            finalFormatTime = getAllHoursOpenTime();

        } else {

            finalFormatTime = setFromTime + " to " + setToTime;
        }

        return finalFormatTime;
    }
    private  String getAllHoursOpenTime(){
        String allHoursOpenTime="<b>24/7</b>";
        return allHoursOpenTime;
    }
    /**
     * Only the first two windows are consulted, and the time is valid if either one contains it.
     * An empty list gives false.
     */
    public  boolean isValidTime(List<BusinessOpenHours> businessHours, int hourOfDay, int minute) {

        if (businessHours.size() > 0) {
            if (businessHours.size() == 1) {
                if (checkDateValid(businessHours.get(0), hourOfDay, minute)) {
                    return true;
                } else {
                    return false;
                }

            } else {

                if (checkDateValid(businessHours.get(0), hourOfDay, minute)) {
                    return true;
                } else {
                    return checkDateValid(businessHours.get(1), hourOfDay, minute);
                }
            }
        }
        return false;
    }

    /**
     * Both bounds are inclusive. For a window of 09:30–17:15, 9:29 fails the start-minute test,
     * 9:30 and 12:00 pass, 17:15 passes and 17:16 fails the end-minute test. A "from" or "to"
     * string without ":" throws ArrayIndexOutOfBoundsException, and non-numeric parts throw
     * NumberFormatException.
     */
    private  boolean checkDateValid(BusinessOpenHours businessOpenHours, int hourOfDay, int minute) {
        int fromHour = Integer.valueOf(businessOpenHours.getFrom().split(":")[0]);
        int fromMint = Integer.valueOf(businessOpenHours.getFrom().split(":")[1]);
        int toHour = Integer.valueOf(businessOpenHours.getTo().split(":")[0]);
        int toMint = Integer.valueOf(businessOpenHours.getTo().split(":")[1]);
        boolean valid;
        if (fromHour <= hourOfDay && toHour >= hourOfDay) {

            if (toHour == hourOfDay && fromHour == hourOfDay) {
                if (minute >= fromMint && minute <= toMint) {
                    valid = true;
                } else {
                    valid = false;
                }

            } else if (fromHour == hourOfDay) {
                if (minute >= fromMint) {
                    valid = true;
                } else {
                    valid = false;
                }
            } else if (toHour == hourOfDay) {
                if (minute <= toMint) {
                    valid = true;
                } else {
                    valid = false;
                }
            } else {
                valid = true;
            }

        } else if (fromHour == toHour && toMint == fromMint) {
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * month is Calendar's zero-based month, so 0 is January. The time-of-day fields keep the
     * current time and do not affect the weekday. The name comes from "EEEE" in the default locale
     * and is uppercased, giving for example "MONDAY" in English.
     */
    public  String getDayOfWeek(int dayOfMonth, int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        SimpleDateFormat sdf = new SimpleDateFormat(DAY_IN_WEEK_FORMAT);
        String dayOfTheWeek = sdf.format(cal.getTime());
        dayOfTheWeek = dayOfTheWeek.toUpperCase();

        return dayOfTheWeek;

    }



}
