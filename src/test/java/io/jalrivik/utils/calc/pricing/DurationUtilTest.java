/*
 * Checks DurationUtil.getBestMatchingPriceGroup on price groups that Gson parses from JSON. Before
 * each test the default zone is switched to UTC, and it is restored after. A result that depended
 * on the device's zone instead of the Sydney zone passed in would therefore fail. matches keeps
 * only the ids of the returned groups, in the order the method returns them.
 */
package io.jalrivik.utils.calc.pricing;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

/** DurationUtil.getBestMatchingPriceGroup: groups are matched in the store's zone, here Sydney, on a device set to UTC. */
public class DurationUtilTest {

    private static final String SYDNEY = "Australia/Sydney";
    /**
     * Holds the JVM's default zone while the tests run in UTC, so restoreZone can put it back for
     * other tests.
     */
    private TimeZone deviceZone;

    @Before
    public void deviceInUtc() {
        deviceZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    private static List<String> matches(String durationsJson, Date date) {
        // Gson reads leniently, which accepts the unquoted keys and values in the test JSON; the
        // TypeToken keeps the element type as Duration.
        List<Duration> durations = new Gson().fromJson(durationsJson, new TypeToken<List<Duration>>() {}.getType());
        List<String> ids = new ArrayList<>();
        for (Duration duration : new DurationUtil().getBestMatchingPriceGroup(durations, date, SYDNEY)) {
            ids.add(duration.getId());
        }
        return ids;
    }

    @Test
    public void groupsCoveringTheStoresLocalTimeComeInPriorityOrder() {
        // 22:30 UTC on Monday 4 March 2024 is 09:30 on Tuesday 5 March in Sydney
        Date tuesdayMorningInSydney = new Date(1709591400000L);

        // BRUNCH (priority 1) matches by its morning time range, HOLIDAY (2) by listing the Sydney
        // day, and WEEKDAY (3) by the Sydney weekday. MONDAYS and OTHER_DAY fit only the UTC day,
        // and LATE starts after 09:30, so these three drop out. The result is in ascending
        // priority.
        List<String> ids = matches("[{id: WEEKDAY, priority: 3, dayOfWeek: TUESDAY}, {id: MONDAYS, priority: 0, dayOfWeek: MONDAY},"
                + " {id: BRUNCH, priority: 1, startTime: '2024-03-05 09:00', endTime: '2024-03-05 10:00'},"
                + " {id: LATE, priority: 4, startTime: '2024-03-05 10:01', endTime: '2024-03-05 23:59'},"
                + " {id: HOLIDAY, priority: 2, specificDates: ['2024-03-04', '2024-03-05']}, {id: OTHER_DAY, priority: 5, specificDates: ['2024-03-04']}]",
                tuesdayMorningInSydney);

        assertEquals(Arrays.asList("BRUNCH", "HOLIDAY", "WEEKDAY"), ids);
    }

    @Test
    public void aWeeklyRangeIsMatchedInTheStoresZoneToo() {
        String tuesdayNineToTen = "[{id: TUESDAY_MORNING, priority: 1, startDayAndTime: 'TUESDAY 09:00', endDayAndTime: 'TUESDAY 10:00'}]";

        // 09:30 falls inside the Tuesday 09:00 to 10:00 range and 10:30 falls outside, both taken
        // as Sydney times.
        assertEquals(Arrays.asList("TUESDAY_MORNING"), matches(tuesdayNineToTen, thisWeekInSydney(Calendar.TUESDAY, 9, 30)));
        assertEquals(new ArrayList<String>(), matches(tuesdayNineToTen, thisWeekInSydney(Calendar.TUESDAY, 10, 30)));
    }

    /** The weekly ranges are placed in the current week, so the day is taken from this week. */
    private static Date thisWeekInSydney(int dayOfWeek, int hour, int minute) {
        // Starts from the current instant in Sydney. Seconds and milliseconds keep their current
        // values, which the half-past times tested leave well clear of the range edges.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(SYDNEY));
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTime();
    }
}
