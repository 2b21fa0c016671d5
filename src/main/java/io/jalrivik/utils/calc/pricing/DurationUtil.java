/*
 * Picks, from a list of price durations, those that apply at one instant in a named time zone. The
 * list is sorted in place by ascending priority. Each entry is then tested by the first rule it
 * sets: a weekday name, a start and end date-time, specific dates, or a weekly day-and-time range;
 * entries that set none of these never match. The shared dateFormatter has its zone reset on each
 * use, and SimpleDateFormat is not thread-safe, so one instance must not serve concurrent calls.
 */
package io.jalrivik.utils.calc.pricing;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DurationUtil {

    /**
     * Upper-case English day names in the same order as Calendar.SUNDAY through SATURDAY, so a
     * name's index plus one is its Calendar constant.
     */
    private List<String> calendarDates = Arrays.asList(
            "SUNDAY",
            "MONDAY",
            "TUESDAY",
            "WEDNESDAY",
            "THURSDAY",
            "FRIDAY",
            "SATURDAY");

    /**
     * Zero-padded fixed-width fields make string order equal to time order, which the start and
     * end comparison relies on.
     */
    private String dateTimeFormat = "yyyy-MM-dd HH:mm";
    private String dateFormat = "yyyy-MM-dd";
    private String dayTimeFormat = "EEEE HH:mm";
    private DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    public List<Duration> getBestMatchingPriceGroup(List<Duration> durationList, Date date, String timeZone) {
        List<Duration> bestMatchingPrice = new ArrayList<>();
        TimeZone timeZoneObj = TimeZone.getTimeZone(timeZone);
        Collections.sort(durationList, new Comparator<Duration>() {
            @Override
            public int compare(Duration o1, Duration o2) {
                // Lower priority values come first; Collections.sort is stable, so equal
                // priorities keep their input order.
                return o1.getPriority() - o2.getPriority();
            }
        });
        for (Duration duration : durationList) {
            // A set weekday name decides the match alone; the entry's other fields are not looked
            // at.
            if (duration.getDayOfWeek() != null) {
                // getDayOfWeek yields a name such as "MONDAY", so the stored value must be the
                // full upper-case English name.
                if (getDayOfWeek(date, timeZoneObj).equals(duration.getDayOfWeek())) {
                    bestMatchingPrice.add(duration);
                }
            } else {
                if (duration.getStartTime() != null && duration.getEndTime() != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
                    sdf.setTimeZone(timeZoneObj);
                    String orderDate = sdf.format(date);
                    boolean isPriceGroupActive = false;
                    // Both bounds are inclusive at minute level: an order formatted as the same
                    // minute as the end string still matches.
                    if (orderDate.compareTo(duration.getStartTime()) >= 0 && orderDate.compareTo(duration.getEndTime()) <= 0) {
                        isPriceGroupActive = true;
                    }
                    if (isPriceGroupActive) {
                        bestMatchingPrice.add(duration);
                    }
                } else {
                    if (duration.getSpecificDates() != null) {
                        List<String> specificDates = duration.getSpecificDates();
                        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                        sdf.setTimeZone(timeZoneObj);
                        String orderDate = sdf.format(date);
                        for (String datePoint : specificDates) {
                            if (orderDate.equals(datePoint)) {
                                bestMatchingPrice.add(duration);
                                // Stopping at the first hit means repeated dates add the duration
                                // only once.
                                break;
                            }
                        }
                    } else {
                        if (duration.getStartDayAndTime() != null && duration.getEndDayAndTime() != null) {
                            // The weekly range is expected as "<DAYNAME> HH:mm", e.g. "MONDAY
                            // 09:30". Both ends are placed in the order date's calendar week in the
                            // zone. The start is set to second 0 and the end to second 59, so the
                            // whole end minute counts.
                            Calendar startCal = Calendar.getInstance(timeZoneObj);
                            startCal.setTime(date);
                            // Setting DAY_OF_WEEK moves within the week holding the order date,
                            // whose first day comes from the default locale; if the end day falls
                            // earlier in that week than the start day, the end precedes the start
                            // and nothing matches.
                            startCal.set(Calendar.DAY_OF_WEEK, getCalendarDayOfWeekIndex(duration.getStartDayAndTime().split(" ")[0]));
                            // A value without a space or colon throws
                            // ArrayIndexOutOfBoundsException, and non-numeric hours or minutes
                            // throw NumberFormatException; neither is caught here.
                            startCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(duration.getStartDayAndTime().split(" ")[1].split(":")[0]));
                            startCal.set(Calendar.MINUTE, Integer.parseInt(duration.getStartDayAndTime().split(" ")[1].split(":")[1]));
                            startCal.set(Calendar.SECOND, 0);
                            startCal.set(Calendar.MILLISECOND, 0);
                            Calendar endCal = Calendar.getInstance(timeZoneObj);
                            endCal.setTime(date);
                            endCal.set(Calendar.DAY_OF_WEEK, getCalendarDayOfWeekIndex(duration.getEndDayAndTime().split(" ")[0]));
                            endCal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(duration.getEndDayAndTime().split(" ")[1].split(":")[0]));
                            endCal.set(Calendar.MINUTE, Integer.parseInt(duration.getEndDayAndTime().split(" ")[1].split(":")[1]));
                            endCal.set(Calendar.SECOND, 59);
                            endCal.set(Calendar.MILLISECOND, 999);
                            try {
                                // Round-tripping through text drops milliseconds, so the end
                                // becomes second 59 with zero milliseconds.
                                Date startDate = buildDateFromCalendar(startCal, timeZoneObj);
                                Date endDate = buildDateFromCalendar(endCal, timeZoneObj);
                                SimpleDateFormat orderDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                                orderDateFormat.setTimeZone(timeZoneObj);
                                dateFormatter.setTimeZone(timeZoneObj);
                                // The order instant is truncated to whole seconds the same way,
                                // e.g. 09:30:00.400 becomes 09:30:00.
                                Date orderDate = dateFormatter.parse(orderDateFormat.format(date));
                                // Both tests are strict: with a start of "MONDAY 09:30", an order
                                // at 09:30:00.400 truncates to exactly the start and is not
                                // matched, while 09:30:01 is; an order in second 59 of the end
                                // minute equals the end and is also left out.
                                if (orderDate.after(startDate) && orderDate.before(endDate)) {
                                    bestMatchingPrice.add(duration);
                                }
                            } catch (ParseException e) {
                                // A parse failure is only printed, and that entry is skipped.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return bestMatchingPrice;
    }

    /**
     * Rebuilds the calendar's wall-clock fields as "yyyy-MM-dd HH:mm:ss" text and parses it back
     * in the given zone, giving the calendar's instant without its milliseconds.
     */
    private Date buildDateFromCalendar(Calendar calendar, TimeZone timeZone) throws ParseException {
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        // Calendar.MONTH counts from zero, hence the +1; single digits are padded so the text fits
        // the pattern.
        month = calendar.get(Calendar.MONTH) + 1 < 10 ? "0" + month : month;
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        day = calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + day : day;
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        hour = calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + hour : hour;
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        minute = calendar.get(Calendar.MINUTE) < 10 ? "0" + minute : minute;
        String second = String.valueOf(calendar.get(Calendar.SECOND));
        second = calendar.get(Calendar.SECOND) < 10 ? "0" + second : second;
        String dateStr = String.format("%s-%s-%s %s:%s:%s", year, month, day, hour, minute, second);
        dateFormatter.setTimeZone(timeZone);
        return dateFormatter.parse(dateStr);
    }

    private int getCalendarDayOfWeekIndex(String dayStr) {
        // Only exact upper-case full names are found; anything else gives index -1 and falls
        // through the switch.
        switch (calendarDates.indexOf(dayStr)) {
            case 0:
                return Calendar.SUNDAY;
            case 1:
                return Calendar.MONDAY;
            case 2:
                return Calendar.TUESDAY;
            case 3:
                return Calendar.WEDNESDAY;
            case 4:
                return Calendar.THURSDAY;
            case 5:
                return Calendar.FRIDAY;
            case 6:
                return Calendar.SATURDAY;
        }
        return 404;
    }

    /**
     * Names the weekday of the instant in the given zone, in upper-case English.
     */
    private String getDayOfWeek(Date dateTime, TimeZone timeZone) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateTime);
        SimpleDateFormat sdf = new SimpleDateFormat("E,yyyy-MM-dd hh:mm ", Locale.ENGLISH);
        sdf.setTimeZone(timeZone);
        Date parsedDate = null;
        try {
            // Parsing without a set zone uses the default zone, as does the weekday format below,
            // so the zone's calendar date survives; the 12-hour hh field without AM/PM can turn
            // 14:00 into 02:00, but the day stays the same.
            parsedDate = new SimpleDateFormat("E,yyyy-MM-dd hh:mm ", Locale.ENGLISH).parse(sdf.format(cal.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(parsedDate).toUpperCase(Locale.ENGLISH);
    }

}
