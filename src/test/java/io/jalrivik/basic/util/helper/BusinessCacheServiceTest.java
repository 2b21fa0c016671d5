package io.jalrivik.basic.util.helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.ContextHelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The background catalogue refresh, started by the ordering screens. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCacheServiceTest extends KioskTest {

    @Test
    public void theServiceRefreshesAChangedCatalogueWhenItsPeriodIsUpAndTheCategoryScreenShowsIt() throws Exception {
        boot(PAID_DATA);
        activate();
        backend.addCategory("cafe", "C_CAKES", "Cakes");
        device.click("Start Order").click("Harbour Cafe").type("nameEditText", "Sam");
        // the last refresh ran 292 s ago: with its period of 300 s the next one is due in 8 s
        ContextHelper.lastServiceRunningTime(app(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis() - 292_000)));

        device.click("Start");
        assertFalse(device.screen().contains("Cakes"));

        long end = System.currentTimeMillis() + 15_000;
        while (!device.screen().contains("Cakes") && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            device.settle();
        }
        assertTrue(device.screen(), device.screen().contains("Cakes"));
    }
}
