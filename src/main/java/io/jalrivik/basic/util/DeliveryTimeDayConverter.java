package io.jalrivik.basic.util;

/**
 * Turns a lead time in minutes into readable text for the preparation and delivery notes.
 */
public class DeliveryTimeDayConverter {

    private static final int MINUTES_IN_HOUR = 60;
    private static final int MINUTES_IN_DAY = 24 * MINUTES_IN_HOUR;

    /**
     * Splits the minutes into days, hours and minutes and leaves out the zero parts. For example,
     * 45 gives "45 minutes", 90 gives "1 hour 30 minutes" and 2880 gives "2 days". Zero or less
     * gives "0 minutes".
     */
    public static String convertDays(long minutes) {
        if (minutes <= 0) {
            return "0 minutes";
        }
        long days = minutes / MINUTES_IN_DAY;
        long hours = (minutes % MINUTES_IN_DAY) / MINUTES_IN_HOUR;
        long remainingMinutes = minutes % MINUTES_IN_HOUR;

        StringBuilder text = new StringBuilder();
        appendPart(text, days, "day");
        appendPart(text, hours, "hour");
        appendPart(text, remainingMinutes, "minute");
        return text.toString();
    }

    private static void appendPart(StringBuilder text, long value, String unit) {
        if (value > 0) {
            if (text.length() > 0) {
                text.append(" ");
            }
            text.append(value).append(" ").append(unit);
            if (value > 1) {
                text.append("s");
            }
        }
    }
}
