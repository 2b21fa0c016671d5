/*
 * Boots the paid data, starts an order to reach MainActivity and moves the device clock forward in
 * whole seconds to check the inactivity prompt. The timings pin its rules: the prompt appears
 * between 58 and 60 idle seconds, its countdown returns to KioskLandingPage within 15 more
 * seconds, and both the prompt's button and a back key restart the minute.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import io.jalrivik.basic.KioskTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The kiosk inactivity timeout of the ordering screens, on the category screen. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppCompactActivityTest extends KioskTest {

    private static final String STILL_THERE = "Are you still there?";

    /**
     * Device.pass advances simulated time, so a minute of idling costs no real waiting.
     */
    private void idle(int seconds) {
        device.pass(Duration.ofSeconds(seconds));
    }

    @Test
    public void aMinuteIdleAsksIfTheCustomerIsStillThereAndItsCountdownReturnsToTheLandingPage() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam");
        assertTrue(device.activity() instanceof MainActivity);

        // 58 seconds then 2 more brackets the minute: the prompt must be absent at 58 and present
        // at 60.
        idle(58);
        assertFalse(device.screen().contains(STILL_THERE));
        idle(2);
        assertTrue(device.screen().contains(STILL_THERE));
        idle(15);
        assertTrue(device.activity() instanceof KioskLandingPage);
    }

    @Test
    public void stillHereKeepsTheScreenAndInputRestartsTheMinute() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam");
        idle(60);

        device.click("I'm still here");
        idle(20);
        assertTrue(device.activity() instanceof MainActivity);
        assertFalse(device.screen().contains(STILL_THERE));

        idle(30);
        // The back key resets the timer: 30 + 50 = 80 seconds after the click the prompt is still
        // absent, and it shows only 62 seconds after the key.
        device.back();
        idle(50);
        assertTrue(device.activity() instanceof MainActivity);
        assertFalse(device.screen().contains(STILL_THERE));
        idle(12);
        assertTrue(device.screen().contains(STILL_THERE));
    }
}
