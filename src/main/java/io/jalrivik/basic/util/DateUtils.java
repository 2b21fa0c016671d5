/*
 * Builds lists of months, days and time slots as strings and filters them against weekly opening
 * hours and collection lead times. Month strings ("MMM-yyyy") go into getAllDatesForMonth, and its
 * "yyyy-MM-dd" days are narrowed by isValidBusinessDate. A chosen day goes into
 * getAllForTimesForDate or getBusinessOpenHoursBoundaryValuesForTheDay, whose "yyyy-MM-dd
 * HH:mm:ss" slots are narrowed by isValidBusinessDateTime and by a cut-off from
 * getTimeAfterCollectionDelaysAdded. Values pass between methods as strings, so the shared static
 * formatters must parse exactly what they print. Opening-hours entries are matched by upper-case
 * English weekday name, and their from/to times are read as hour and minute separated by a colon.
 */
package io.jalrivik.basic.util;

import android.support.v4.util.Pair;

import com.annimon.stream.Stream;

import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.rest.domain.CollectionMethod;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * A 12-hour clock with an AM/PM marker, for example 9:05 PM.
     */
    public static final String HOUR_FORMAT = "h:mm a";
    private static final String HOUR_DIGIT_FORMAT = "%02d";
    private static final String MONTH_YEAR_FORMAT = "MMM-yyyy";
    /**
     * These formatters are built without a locale, so month abbreviations follow the device
     * default locale. The methods below both print and parse with them.
     */
    public static final DateFormat monthFormatter = new SimpleDateFormat(MONTH_YEAR_FORMAT);
    public static final DateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
    public static final DateFormat dateTimeFormatter = new SimpleDateFormat(DATE_TIME_FORMAT);
    public static final DateFormat hourFormatter = new SimpleDateFormat(HOUR_FORMAT);

    /**
     * Moves by calendar days and keeps the time of day. A negative count moves backwards.
     */
    private static Date getDateNDaysAfter(Date fromDate, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * Returns each distinct month touched between fromDate and fromDate plus days, in order of
     * first appearance. The start month always comes first, even when days is zero or negative.
     */
    public static List<String> getMonthsFromNDays(Date fromDate, int days) {

        SimpleDateFormat formatter = new SimpleDateFormat(MONTH_YEAR_FORMAT);

        Date toDate = getDateNDaysAfter(fromDate, days);
        List<String> months = new ArrayList<>();
        months.add(formatter.format(fromDate));

        Calendar from = Calendar.getInstance();
        from.setTime(fromDate);

        Calendar to = Calendar.getInstance();
        to.setTime(toDate);

        // The walk starts one day after fromDate because fromDate's month has already been added.
        from.add(Calendar.DATE, 1);

        // The end day itself is never visited, because both calendars carry the same time of day
        // and the test is strictly "before". From the 30th of a 31-day month with days=3, the walk
        // visits the 31st and the 1st, so the result holds two months.
        while (from.getTime().before(to.getTime())) {
            String monthYear = formatter.format(from.getTime());

            if (!months.contains(monthYear)) {
                months.add(monthYear);
            }

            from.add(Calendar.DATE, 1);
        }

        return months;
    }

    /**
     * Expands a "MMM-yyyy" month into one "yyyy-MM-dd" string per day, giving 28 to 31 entries.
     */
    public static List<String> getAllDatesForMonth(String monthName) {
        Date monthDate;
        try {
            monthDate = monthFormatter.parse(monthName);
        } catch (ParseException e) {
            monthDate = null;
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthDate);
        // Starts from day 1 whatever day the parsed value holds, so the result always covers the
        // whole month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int month = calendar.get(Calendar.MONTH);

        List<String> dates = new ArrayList<>();
        // Stops on the first step whose month differs from the starting month, which is the first
        // day of the next month.
        while (month == calendar.get(Calendar.MONTH)) {
            dates.add(dateFormatter.format(calendar.getTime()));
            calendar.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Keeps only the days of the month whose weekday has at least one opening-hours entry. An
     * empty openHours list keeps every day.
     */
    public static List<String> getValidBusinessDatesForMonth(String monthName, List<BusinessOpenHours> openHours) {
        try {
            monthFormatter.parse(monthName);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<String> dates = getAllDatesForMonth(monthName);

        return Stream.of(dates)
                .filter(date -> {
                    Date validDate;

                    try {
                        validDate = dateFormatter.parse(date);
                    } catch (ParseException e) {
                        validDate = null;
                        e.printStackTrace();
                    }

                    return isValidBusinessDate(validDate, openHours);
                })
                .toList();
    }

    /**
     * Keeps days of the month that are open and that fall between two bounds, both inclusive and
     * compared by calendar day. The lower bound is fromDate plus leadTime minutes, held in
     * earliestTimeCalendar. The upper bound is fromDate plus earliestTimeInDays days, held in
     * latestTimeCalendar.
     */
    public static List<String> getValidBusinessDatesForMonth(Date fromDate, String monthName, List<BusinessOpenHours> openHours, int earliestTimeInDays, int leadTime) {
        Calendar latestTimeCalendar = Calendar.getInstance();
        latestTimeCalendar.setTime(fromDate);
        latestTimeCalendar.add(Calendar.DATE, earliestTimeInDays);

        Calendar earliestTimeCalendar = Calendar.getInstance();
        earliestTimeCalendar.setTime(fromDate);
        // leadTime is in minutes, so it can push the lower bound onto the next day. With fromDate
        // at 23:30 and leadTime 60, today is excluded.
        earliestTimeCalendar.add(Calendar.MINUTE, leadTime);

        try {
            monthFormatter.parse(monthName);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        List<String> dates = getAllDatesForMonth(monthName);

        return Stream.of(dates)
                .filter(date -> {
                    Date validDate;

                    try {
                        validDate = dateFormatter.parse(date);
                    } catch (ParseException e) {
                        validDate = null;
                        e.printStackTrace();
                    }

                    // Each validDate is midnight of its day. Without the isSameDate checks, the
                    // day holding the lower bound would fail "after", since midnight precedes any
                    // later time that day.
                    return isValidBusinessDate(validDate, openHours)
                            &&
                            (
                                    validDate.after(earliestTimeCalendar.getTime()) ||
                                            isSameDate(earliestTimeCalendar.getTime(), validDate)
                            )
                            &&
                            (
                                    isSameDate(validDate, latestTimeCalendar.getTime()) ||
                                            validDate.before(latestTimeCalendar.getTime())
                            );
                })
                .toList();


    }

    /**
     * Lists every slot start on the given day from 00:00, stepping by timeSlotInMin. A 30-minute
     * step gives 48 entries, 00:00 through 23:30. A 45-minute step gives 32 entries, the last at
     * 23:15 (31 × 45 = 1395 minutes).
     */
    public static List<String> getAllForTimesForDate(String dateName, int timeSlotInMin) {
        Date monthDate;
        try {
            monthDate = dateFormatter.parse(dateName);
        } catch (ParseException e) {
            monthDate = null;
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthDate);
        // The hour and minute are reset, while seconds are already zero because the date string
        // carries no time.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        List<String> times = new ArrayList<>();
        // Stops at the first step that crosses into the next day of the month.
        while (day == calendar.get(Calendar.DAY_OF_MONTH)) {
            times.add(dateTimeFormatter.format(calendar.getTime()));
            calendar.add(Calendar.MINUTE, timeSlotInMin);
        }

        return times;
    }

    /**
     * Filters the day's slot starts down to those lying inside any opening range for that weekday,
     * with both ends inclusive. A slot starting exactly at closing time is kept.
     */
    public static List<String> getValidBusinessTimesForDate(String dateName, List<BusinessOpenHours> businessOpenHours, int timeSlotInMin) {

        List<String> times = getAllForTimesForDate(dateName, timeSlotInMin);

        return Stream.of(times)
                .filter(date -> {
                    Date validDate;

                    try {
                        validDate = dateTimeFormatter.parse(date);
                    } catch (ParseException e) {
                        validDate = null;
                        e.printStackTrace();
                    }

                    return isValidBusinessDateTime(validDate, businessOpenHours);
                })
                .toList();

    }

    /**
     * Returns the day's open slot starts that can still be met after the lead time. A day before
     * the cut-off day gives an empty list. The cut-off day keeps only starts strictly after the
     * cut-off. A later day keeps every open slot.
     */
    public static List<String> getValidBusinessTimesForDateWithCollectionTimesAdded(Date currentDate, String dateName, CollectionMethod collectionMethod, int pickupLeadTime, int deliveryLeadTime, List<BusinessOpenHours> businessOpenHours, int timeSlotInMin) {
        List<String> times = getValidBusinessTimesForDate(dateName, businessOpenHours, timeSlotInMin);

        Date cutOffTime = getTimeAfterCollectionDelaysAdded(currentDate, collectionMethod, pickupLeadTime, deliveryLeadTime, businessOpenHours);

        Calendar cutOffCal = Calendar.getInstance();
        cutOffCal.setTime(cutOffTime);

        Date selectedDate = null;
        Date cutOffDate = null;
        try {
            selectedDate = dateFormatter.parse(dateName);
            // Printing and re-parsing with dateFormatter truncates the cut-off to midnight, so the
            // comparison below works by whole days.
            cutOffDate = dateFormatter.parse(dateFormatter.format(cutOffTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(selectedDate.before(cutOffDate)){
            return Collections.emptyList();
        }
        if(isSameDate(cutOffTime, selectedDate)){
            return Stream.of(times)
                    .filter(date -> {
                        Date validDate;

                        try {
                            validDate = dateTimeFormatter.parse(date);
                        } catch (ParseException e) {
                            validDate = null;
                            e.printStackTrace();
                        }

                        // Strictly after: with a cut-off of 10:05 and 15-minute slots, 10:00 is
                        // dropped and 10:15 is kept. A cut-off of exactly 10:15 would also drop
                        // 10:15.
                        return validDate.after(cutOffTime);
                    })
                    .toList();
        }

        return times;
    }

    /**
     * Splits each opening range of the chosen day into slots and keeps a slot while its end is
     * later than the cut-off. Slots already in progress therefore stay. With a cut-off of 10:05,
     * 10:00–10:30 is kept and 09:30–10:00 is dropped. Earlier days fall out because all their
     * slots end before the cut-off. A date string that fails to parse, or an empty openHours list,
     * gives an empty list.
     */
    public static List<Pair<String, String>> getValidBusinessTimeRangesForDateWithCollectionTimesAdded(Date currentDate, String dateName, CollectionMethod collectionMethod, int pickupLeadTime, int deliveryLeadTime, List<BusinessOpenHours> businessOpenHours, int timeSlotInMin) {

        try {
            Date selectedDate = dateFormatter.parse(dateName);
            Date cutOffTime = getTimeAfterCollectionDelaysAdded(currentDate, collectionMethod, pickupLeadTime, deliveryLeadTime, businessOpenHours);

            // Pairs of "yyyy-MM-dd HH:mm:ss" open and close strings, one for each matching entry.
            List<Pair<String, String>> rangesForTheDay = getBusinessOpenHoursBoundaryValuesForTheDay(selectedDate, businessOpenHours);

            List<Pair<String, String>> timeSlotRanges = new ArrayList<>();

            Stream.of(rangesForTheDay).forEach(rangesForPart -> timeSlotRanges.addAll(getTimeRangesWithinOpenHours(rangesForPart, timeSlotInMin)));

            return Stream.of(timeSlotRanges)
                    .filter(slotRange -> {
                        Date timeSlotEnd;

                        try {
                            timeSlotEnd = dateTimeFormatter.parse(slotRange.second);
                        } catch (ParseException e) {
                            timeSlotEnd = null;
                            e.printStackTrace();
                        }

                        return cutOffTime.before(timeSlotEnd);
                    })
                    .toList();
        } catch (ParseException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }

    }

    /**
     * Cuts one open–close range into consecutive timeSlotInMin slots, and the last slot ends at
     * the range's own close string. For 09:00–10:10 with 30-minute slots the result is
     * 09:00–09:30, 09:30–10:00 and 10:00–10:10. For 09:00–10:00 it is 09:00–09:30 and 09:30–10:00.
     */
    public static List<Pair<String, String>> getTimeRangesWithinOpenHours(Pair<String, String> rangesForThePart, int timeSlotInMin) {
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = dateTimeFormatter.parse(rangesForThePart.first);
            endDate = dateTimeFormatter.parse(rangesForThePart.second);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        List<Pair<String, String>> pairs = new ArrayList<>();

        long diff = endDate.getTime() - startDate.getTime();

        // Whole minutes between the two ends, with any remainder dropped.
        int diffInMinutes = (int) (diff / (1000 * 60));

        // A range no longer than one slot, including a zero or negative length, becomes a single
        // pair unchanged.
        if (diffInMinutes <= timeSlotInMin) {
            pairs.add(new Pair<>(rangesForThePart.first, rangesForThePart.second));
        }

        while (diffInMinutes > timeSlotInMin) {
            Date start = startCal.getTime();
            startCal.add(Calendar.MINUTE, timeSlotInMin);

            pairs.add(new Pair<>(dateTimeFormatter.format(start), dateTimeFormatter.format(startCal.getTime())));

            // The remaining minutes are recomputed from the advanced start, and this drives both
            // the tail check and the loop exit.
            diffInMinutes = (int) ((endDate.getTime() - startCal.getTime().getTime()) / (1000 * 60));

            // Once the rest fits in one slot, it is emitted as a final, possibly shorter, slot
            // ending at the range's close. This makes the loop condition fail, so nothing is added
            // twice.
            if (diffInMinutes <= timeSlotInMin) {
                Date start2 = startCal.getTime();

                pairs.add(new Pair<>(dateTimeFormatter.format(start2), rangesForThePart.second));
            }
        }

        return pairs;
    }

    /**
     * Compares only year, month and day in the default time zone, ignoring the time of day.
     */
    private static boolean isSameDate(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Adds the delivery or pick-up lead time in minutes to currentTime. Any other collection
     * method, including null, returns currentTime unchanged.
     */
    public static Date getTimeAfterCollectionDelaysAdded(Date currentTime, CollectionMethod collectionMethod, int pickupLeadTime, int deliveryLeadTime, List<BusinessOpenHours> businessOpenHours) {
        Calendar cutOffCal = Calendar.getInstance();
        cutOffCal.setTime(currentTime);

        if (collectionMethod == CollectionMethod.DELIVER) {
            cutOffCal.add(Calendar.MINUTE, deliveryLeadTime);
        } else if (collectionMethod == CollectionMethod.PICK_UP) {
            cutOffCal.add(Calendar.MINUTE, pickupLeadTime);
        }

        return cutOffCal.getTime();
    }

    /**
     * Lists fromDate's year, then the year of each whole-year step from fromDate that still lands
     * before the end date. For example, days=400 from mid-year gives two years.
     */
    public static List<String> getYearFromNDays(Date fromDate, int days) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");

        Date toDate = getDateNDaysAfter(fromDate, days);
        List<String> year = new ArrayList<>();

        Calendar from = Calendar.getInstance();
        from.setTime(fromDate);

        Calendar to = Calendar.getInstance();
        to.setTime(toDate);

        year.add(formatter.format(fromDate));

        // Steps keep fromDate's day and time, so a year is added only when that anniversary falls
        // before the end date.
        from.add(Calendar.YEAR, 1);

        while (from.getTime().before(to.getTime())) {
            String yearRange = formatter.format(from.getTime());
            year.add(yearRange);
            from.add(Calendar.YEAR, 1);
        }

        return year;
    }

    /**
     * Returns `days` Date values, one per day, starting at fromDate inclusive and keeping its time
     * of day. Zero or negative days give an empty list.
     */
    public static List<Date> getDaysAfterNDays(Date fromDate, int days) {
        List<Date> dates = new ArrayList<>();

        Calendar dateFrom = new GregorianCalendar();
        dateFrom.setTime(fromDate);

        Date toDateTime = getDateNDaysAfter(fromDate, days);

        Calendar dateTo = new GregorianCalendar();
        dateTo.setTime(toDateTime);


        while (dateFrom.before(dateTo)) {
            Date date = dateFrom.getTime();
            dates.add(date);

            dateFrom.add(Calendar.DATE, 1);
        }

        return dates;
    }

    /**
     * Full English weekday name in upper case, for example "MONDAY". It is fixed to Locale.US so
     * the match against stored weekday names does not depend on the device language.
     */
    public static String getWeekDay(Date date) {
        String day = new SimpleDateFormat("EEEE", Locale.US).format(date);
        return day.toUpperCase(Locale.US);
    }

    /**
     * Exact, case-sensitive match. Entries match only when getDayOfWeek returns the same
     * upper-case name.
     */
    private static List<BusinessOpenHours> getOpenHoursForDay(String day, List<BusinessOpenHours> openHours) {
        return Stream.of(openHours).filter(businessOpenHours -> businessOpenHours.getDayOfWeek().equals(day)).toList();
    }

    /**
     * Finds the earliest instant, at or after currentTime plus the lead time, that lies inside
     * opening hours. With hours 09:00–22:00 daily and current time 21:00, a 30-minute lead returns
     * 21:30. A 90-minute lead gives 22:30, which is closed, so it returns 09:00 the next day.
     */
    public static Date getClosestValidBusinessTime(Date currentTime, CollectionMethod collectionMethod, int pickupLeadTime, int deliveryLeadTime, List<BusinessOpenHours> businessOpenHours) {
        Calendar cutOffCal = Calendar.getInstance();
        cutOffCal.setTime(currentTime);

        if (collectionMethod == CollectionMethod.DELIVER) {
            cutOffCal.add(Calendar.MINUTE, deliveryLeadTime);
        } else if (collectionMethod == CollectionMethod.PICK_UP) {
            cutOffCal.add(Calendar.MINUTE, pickupLeadTime);
        }

        if (isValidBusinessDateTime(cutOffCal.getTime(), businessOpenHours)) {
            return cutOffCal.getTime();
        } else {
            // Each pass moves forward a whole day before checking again. A closed instant earlier
            // than today's opening therefore resolves to a later day, not to today's opening.
            while (!isValidBusinessDateTime(cutOffCal.getTime(), businessOpenHours)) {
                cutOffCal.add(Calendar.DAY_OF_MONTH, 1);

                boolean isOpen = isValidBusinessDate(cutOffCal.getTime(), businessOpenHours);
                if (isOpen) {
                    List<BusinessOpenHours> hoursForDay = getOpenHoursForDay(getWeekDay(cutOffCal.getTime()), businessOpenHours);

                    // Uses the first entry for that weekday in list order as the opening time. On
                    // a closed weekday the time is left as it is and the next day is tried.
                    int openHours = getHourFromSystemFormat(hoursForDay.get(0).getFrom());
                    int openMinutes = getMinutesFromSystemFormat(hoursForDay.get(0).getFrom());

                    cutOffCal.set(Calendar.HOUR_OF_DAY, openHours);
                    cutOffCal.set(Calendar.MINUTE, openMinutes);
                    cutOffCal.set(Calendar.SECOND, 0);
                }
            }

            return cutOffCal.getTime();
        }
    }

    /**
     * True when the weekday has any opening-hours entry, whatever the time of day on checkDate.
     */
    public static boolean isValidBusinessDate(Date checkDate, List<BusinessOpenHours> openHours) {
        String day = getWeekDay(checkDate);

        // An empty schedule means no restriction, so every day counts as open.
        if (openHours.isEmpty()) {
            return true;
        }

        List<BusinessOpenHours> hoursForDay = getOpenHoursForDay(day, openHours);

        return !hoursForDay.isEmpty();

    }

    /**
     * True when checkDate falls inside at least one of its weekday's from–to ranges, each applied
     * to checkDate's own calendar day. An empty schedule returns true.
     */
    public static boolean isValidBusinessDateTime(Date checkDate, List<BusinessOpenHours> openHours) {
        String day = getWeekDay(checkDate);

        if (openHours.isEmpty()) {
            return true;
        }

        List<BusinessOpenHours> hoursForDay = getOpenHoursForDay(day, openHours);

        if (hoursForDay.isEmpty()) {
            return false;
        } else {
            // Every range is evaluated before contains(true) is checked. Any single matching range
            // makes the result true.
            return Stream.of(hoursForDay)
                    .map(hours -> {
                        Calendar calendarOpen = Calendar.getInstance();
                        calendarOpen.setTime(checkDate);

                        calendarOpen.set(Calendar.HOUR_OF_DAY, getHourFromSystemFormat(hours.getFrom()));
                        calendarOpen.set(Calendar.MINUTE, getMinutesFromSystemFormat(hours.getFrom()));
                        calendarOpen.set(Calendar.SECOND, 0);

                        Date openTime = calendarOpen.getTime();

                        Calendar calendarClose = Calendar.getInstance();
                        calendarClose.setTime(checkDate);

                        calendarClose.set(Calendar.HOUR_OF_DAY, getHourFromSystemFormat(hours.getTo()));
                        calendarClose.set(Calendar.MINUTE, getMinutesFromSystemFormat(hours.getTo()));
                        calendarClose.set(Calendar.SECOND, 0);

                        Date closeTime = calendarClose.getTime();

                        // Both bounds are inclusive. isSameInstant compares exact instants, not
                        // calendar days. A range whose "to" is earlier than its "from" never
                        // matches.
                        return (checkDate.after(openTime) || isSameInstant(checkDate, openTime)) && (checkDate.before(closeTime) || isSameInstant(checkDate, closeTime));
                    })
                    .toList()
                    .contains(true);
        }
    }

    /**
     * Turns the weekday's opening entries into absolute open and close strings on checkDate's day,
     * in list order. Unlike the validity checks, an empty schedule gives no ranges, not "always
     * open".
     */
    public static List<Pair<String, String>> getBusinessOpenHoursBoundaryValuesForTheDay(Date checkDate, List<BusinessOpenHours> openHours) {
        String day = getWeekDay(checkDate);

        if (openHours.isEmpty()) {
            return Collections.emptyList();
        }

        List<BusinessOpenHours> hoursForDay = getOpenHoursForDay(day, openHours);

        if (hoursForDay.isEmpty()) {
            return Collections.emptyList();
        } else {

            List<BusinessOpenHours> businessOpenHoursForTheDay = getOpenHoursForDay(day, openHours);

            List<Pair<String, String>> mPairs = new ArrayList<>();

            Stream.of(businessOpenHoursForTheDay)
                    .forEach(hours -> {
                        Calendar calendarOpen = Calendar.getInstance();
                        calendarOpen.setTime(checkDate);

                        calendarOpen.set(Calendar.HOUR_OF_DAY, getHourFromSystemFormat(hours.getFrom()));
                        calendarOpen.set(Calendar.MINUTE, getMinutesFromSystemFormat(hours.getFrom()));
                        calendarOpen.set(Calendar.SECOND, 0);

                        Date openTime = calendarOpen.getTime();

                        Calendar calendarClose = Calendar.getInstance();
                        calendarClose.setTime(checkDate);

                        calendarClose.set(Calendar.HOUR_OF_DAY, getHourFromSystemFormat(hours.getTo()));
                        calendarClose.set(Calendar.MINUTE, getMinutesFromSystemFormat(hours.getTo()));
                        calendarClose.set(Calendar.SECOND, 0);

                        Date closeTime = calendarClose.getTime();

                        mPairs.add(new Pair<>(dateTimeFormatter.format(openTime), dateTimeFormatter.format(closeTime)));
                    });

            return mPairs;
        }
    }

    /**
     * Millisecond equality, unlike isSameDate, which compares calendar days.
     */
    public static boolean isSameInstant(Date day, Date dateToCompare) {
        return day.getTime() == dateToCompare.getTime();
    }

    /**
     * Reads the part before the first colon as the hour, so "09:30" gives 9. Any third part, such
     * as seconds, is ignored.
     */
    private static int getHourFromSystemFormat(String time) {
        String[] split = time.split(":");
        return Integer.valueOf(split[0]);
    }

    private static int getMinutesFromSystemFormat(String time) {
        String[] split = time.split(":");
        return Integer.valueOf(split[1]);
    }

}
