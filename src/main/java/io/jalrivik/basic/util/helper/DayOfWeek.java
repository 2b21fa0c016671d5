package io.jalrivik.basic.util.helper;

/**
 * Day names used in business opening hours. An EVERYDAY entry applies to every day of the week.
 */
public enum DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
    EVERYDAY
}
