package io.jalrivik.basic.rest.domain;

/**
 * One opening (or delivery) window of a business: the day it applies to (e.g. "MONDAY", or
 * "EVERYDAY") and its from/to times as "HH:mm".
 */
public class BusinessOpenHours {

    private String dayOfWeek;
    private String from;
    private String to;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
