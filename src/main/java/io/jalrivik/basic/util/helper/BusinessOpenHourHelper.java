package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Answers pick-up scheduling questions from the business's opening hours: whether a day is closed,
 * whether a time is open, the day's hours as text and the next time an order can be collected.
 * Days and months are given as Calendar values, so months are zero-based. Each hours entry applies
 * to its weekday, or to every day when it is EVERYDAY, from its "HH:mm" start to its "HH:mm" end,
 * both inclusive. An empty list means there is no restriction at all.
 */
public class BusinessOpenHourHelper {

    private static final String SUGGESTED_TIME_FORMAT = "h:mm a";
    private static final String SUGGESTED_DAY_FORMAT = "EEEE";
    /**
     * How many days ahead nextSuggestedTime looks when the given day has no time left.
     */
    private static final int SUGGESTION_DAYS = 7;

    protected BusinessInfo businessInfo;
    protected String collectionMethod;
    protected Context context;
    private BusinessHoursCommonUtil businessHoursCommonUtil;

    public BusinessOpenHourHelper(BusinessInfo businessInfo, String collectionMethod, Context context) {
        this.businessInfo = businessInfo;
        this.collectionMethod = collectionMethod;
        this.context = context;
        this.businessHoursCommonUtil = new BusinessHoursCommonUtil(businessInfo, context);
    }

    /**
     * The hours this helper checks against.
     */
    protected List<BusinessOpenHours> getHours() {
        List<BusinessOpenHours> hours = businessInfo != null ? businessInfo.getOpenHours() : null;
        return hours != null ? hours : Collections.<BusinessOpenHours>emptyList();
    }

    /**
     * Minutes an order needs before it is ready, counted from now.
     */
    protected int getLeadTimeInMinutes() {
        if (businessInfo != null && businessInfo.getPickUpSetting() != null) {
            return Math.max(businessInfo.getPickUpSetting().getMinimumOrderPreparationTimeInMinutes(), 0);
        }
        return 0;
    }

    /**
     * True when the day has no hours, or when it is today and the last range has already closed.
     */
    public boolean isShopClosedToday(int dayOfMonth, int month, int year) {
        if (getHours().isEmpty()) {
            return false;
        }
        Calendar day = getDate(dayOfMonth, month, year);
        List<BusinessOpenHours> hoursForDay = getHoursForDay(day);
        if (hoursForDay.isEmpty()) {
            return true;
        }
        if (isToday(day)) {
            Calendar now = Calendar.getInstance();
            int nowInMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
            for (BusinessOpenHours hours : hoursForDay) {
                if (toMinutes(hours.getTo()) >= nowInMinutes) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when the time on that day falls inside one of the day's ranges.
     */
    public boolean isThisValidTime(int dayOfMonth, int month, int year, int hourOfDay, int minute) {
        if (getHours().isEmpty()) {
            return true;
        }
        int timeInMinutes = hourOfDay * 60 + minute;
        for (BusinessOpenHours hours : getHoursForDay(getDate(dayOfMonth, month, year))) {
            if (toMinutes(hours.getFrom()) <= timeInMinutes && timeInMinutes <= toMinutes(hours.getTo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The day's ranges as HTML, one per line, e.g. "<b>09:00am</b> to <b>05:00pm</b>". With no
     * restriction this is the 24/7 text, and a day without hours gives null. The text is the same
     * for every collection method.
     */
    public String getBusinessOpenTime(int dayOfMonth, int month, int year, String collectionMethod) {
        if (getHours().isEmpty()) {
            return businessHoursCommonUtil.getBusinessOpenTimeFormat(0, 0, 24, 0);
        }
        List<BusinessOpenHours> hoursForDay = getHoursForDay(getDate(dayOfMonth, month, year));
        if (hoursForDay.isEmpty()) {
            return null;
        }
        StringBuilder openTime = new StringBuilder();
        for (BusinessOpenHours hours : hoursForDay) {
            if (openTime.length() > 0) {
                openTime.append("<br>");
            }
            int from = toMinutes(hours.getFrom());
            int to = toMinutes(hours.getTo());
            openTime.append(businessHoursCommonUtil.getBusinessOpenTimeFormat(from / 60, from % 60, to / 60, to % 60));
        }
        return openTime.toString();
    }

    /**
     * The earliest open time on the day that is not before now plus the lead time, in lower case
     * such as "2:30 pm". If the day has none left, the next opening within a week is given with its
     * weekday, such as "Monday 9:00 am". Null when nothing opens within that week.
     */
    public String nextSuggestedTime(int dayOfMonth, int month, int year) {
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, getLeadTimeInMinutes());
        Calendar day = getDate(dayOfMonth, month, year);

        for (int i = 0; i <= SUGGESTION_DAYS; i++) {
            Integer minutes = earliestOpenMinuteOnDay(day, earliest);
            if (minutes != null) {
                Calendar suggested = (Calendar) day.clone();
                suggested.set(Calendar.HOUR_OF_DAY, minutes / 60);
                suggested.set(Calendar.MINUTE, minutes % 60);
                String time = new SimpleDateFormat(SUGGESTED_TIME_FORMAT, Locale.getDefault()).format(suggested.getTime()).toLowerCase();
                if (i == 0) {
                    return time;
                }
                return new SimpleDateFormat(SUGGESTED_DAY_FORMAT, Locale.getDefault()).format(suggested.getTime()) + " " + time;
            }
            day.add(Calendar.DATE, 1);
        }
        return null;
    }

    /**
     * True when now lies between today's first opening and last closing time.
     */
    public boolean isCurrentDayBetweenStartAndEndDate() {
        if (getHours().isEmpty()) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        List<BusinessOpenHours> hoursForDay = getHoursForDay(now);
        if (hoursForDay.isEmpty()) {
            return false;
        }
        int start = Integer.MAX_VALUE;
        int end = Integer.MIN_VALUE;
        for (BusinessOpenHours hours : hoursForDay) {
            start = Math.min(start, toMinutes(hours.getFrom()));
            end = Math.max(end, toMinutes(hours.getTo()));
        }
        int nowInMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return start <= nowInMinutes && nowInMinutes <= end;
    }

    /**
     * Minute of the day of the first open time on day that is not before earliest, or null when
     * the day has none.
     */
    private Integer earliestOpenMinuteOnDay(Calendar day, Calendar earliest) {
        int lowerBound;
        if (isSameDay(day, earliest)) {
            lowerBound = earliest.get(Calendar.HOUR_OF_DAY) * 60 + earliest.get(Calendar.MINUTE);
        } else if (day.before(earliest)) {
            return null;
        } else {
            lowerBound = 0;
        }
        if (getHours().isEmpty()) {
            return lowerBound;
        }
        Integer best = null;
        for (BusinessOpenHours hours : getHoursForDay(day)) {
            int from = toMinutes(hours.getFrom());
            int to = toMinutes(hours.getTo());
            int candidate = Math.max(from, lowerBound);
            if (candidate <= to && (best == null || candidate < best)) {
                best = candidate;
            }
        }
        return best;
    }

    private List<BusinessOpenHours> getHoursForDay(Calendar day) {
        String dayName = getDayOfWeek(day).name();
        List<BusinessOpenHours> hoursForDay = new ArrayList<>();
        for (BusinessOpenHours hours : getHours()) {
            if (dayName.equals(hours.getDayOfWeek()) || DayOfWeek.EVERYDAY.name().equals(hours.getDayOfWeek())) {
                hoursForDay.add(hours);
            }
        }
        return hoursForDay;
    }

    private static DayOfWeek getDayOfWeek(Calendar day) {
        switch (day.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return DayOfWeek.MONDAY;
            case Calendar.TUESDAY:
                return DayOfWeek.TUESDAY;
            case Calendar.WEDNESDAY:
                return DayOfWeek.WEDNESDAY;
            case Calendar.THURSDAY:
                return DayOfWeek.THURSDAY;
            case Calendar.FRIDAY:
                return DayOfWeek.FRIDAY;
            case Calendar.SATURDAY:
                return DayOfWeek.SATURDAY;
            default:
                return DayOfWeek.SUNDAY;
        }
    }

    /**
     * Midnight at the start of the given day.
     */
    private static Calendar getDate(int dayOfMonth, int month, int year) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month, dayOfMonth);
        return day;
    }

    private static boolean isToday(Calendar day) {
        return isSameDay(day, Calendar.getInstance());
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * "9:05" or "09:05" gives 545. A closing time of "24:00" gives 1440.
     */
    private static int toMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }
}
