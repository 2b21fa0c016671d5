package io.jalrivik.utils.calc.pricing;

import java.util.List;

/**
 * A duration-based price group. DurationUtil tests it by the first rule it carries: dayOfWeek
 * ("MONDAY"), then startTime/endTime ("yyyy-MM-dd HH:mm"), then specificDates ("yyyy-MM-dd"), then
 * startDayAndTime/endDayAndTime ("MONDAY 09:30"). Lower priority values are tried first; id is
 * the group id that variant prices and device schedules refer to.
 */
public class Duration {
    private String id;
    private int priority;
    private String dayOfWeek;
    private String startTime;
    private String endTime;
    private List<String> specificDates;
    private String startDayAndTime;
    private String endDayAndTime;

    public String getId() {
        return id;
    }

    public int getPriority() {
        return priority;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<String> getSpecificDates() {
        return specificDates;
    }

    public String getStartDayAndTime() {
        return startDayAndTime;
    }

    public String getEndDayAndTime() {
        return endDayAndTime;
    }
}
