/*
 * Drives the landing page to start an ordering session. It checks both what the screen shows and
 * what ContextHelper and BusinessCacheHelper store afterwards: the chosen store, the mobile number
 * without spaces, the table number and the order type. Each test boots from a data file and
 * activates the kiosk. It then clicks and types by visible text or view id, so it depends on the
 * labels and ids in the layouts.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Starting an ordering session on the landing page (store, order type, table number, customer). */
@RunWith(RobolectricTestRunner.class)
public class StartOrderTest extends KioskTest {

    @Test
    public void startOrderAtAChosenStoreWithTheCustomersNameOpensItsCategories() {
        // With PAID_DATA, Start Order leads to a list of stores. The dine-in test boots MENU_DATA,
        // whose landing page shows the order types instead.
        boot(PAID_DATA);
        activate().click("Start Order");
        assertTrue(device.screen(), device.screen().contains("Harbour Cafe Pier"));

        // The second store in the list is picked, which is why the preferred store read back below
        // is BIZ_1002.
        device.click("Harbour Cafe Pier").type("nameEditText", "Sam").type("mobileNumberEditText", "0400111222").click("Start");

        assertTrue(device.activity() instanceof MainActivity);
        assertTrue(device.screen(), device.screen().contains("Hi Sam"));
        assertTrue(device.screen().contains("Ordering from Harbour Cafe Pier"));
        assertEquals("BIZ_1002", BusinessCacheHelper.getUserPreferredBusinessStore(app()));
        assertEquals("0400111222", ContextHelper.getUserAccountDetails(app()).getMsisdn());
        // the kitchen's preparation estimate of the store with that config is fetched at the start
        assertNotNull(ContextHelper.getKitchenPrepTimes(app(), "BIZ_1001"));
    }

    @Test
    public void theNameIsRequiredAndAWrongMobileNumberCanBeCorrected() {
        boot(PAID_DATA);
        activate().click("Start Order").click("Harbour Cafe");

        // Start is pressed with nothing typed, so the name check fires first and the form stays
        // open.
        device.click("Start");
        assertEquals("Please enter a name to proceed", device.toast());
        assertTrue(device.find("nameEditText").isShown());

        // With a name now set, the short number with a leading + fails the mobile check instead,
        // and the form still stays open.
        device.type("nameEditText", "Sam").type("mobileNumberEditText", "+61400").click("Start");
        assertEquals("Please Enter Valid Mobile Number", device.toast());
        assertTrue(device.find("nameEditText").isShown());

        // Spaces are dropped before the number is stored: typed as 0400 111 222, it is read back
        // as 0400111222.
        device.type("mobileNumberEditText", "0400 111 222").click("Start");
        assertTrue(device.activity() instanceof MainActivity);
        assertEquals("0400111222", ContextHelper.getUserAccountDetails(app()).getMsisdn());
    }

    @Test
    public void dineInAsksForTheTableNumberAndToGoStartsWithoutAName() {
        boot(MENU_DATA);
        activate().click("Dine In");

        device.click("Start");
        assertEquals("Please enter a table number to proceed", device.toast());
        // The padded input " 12 " is stored trimmed, as 12.
        device.type("tableNumberEditText", " 12 ").click("Start");
        assertTrue(device.activity() instanceof MainActivity);
        assertEquals("12", ContextHelper.getTableNumber(app()));
        assertEquals("Dine-In", ContextHelper.getOrderType(app()));

        // Exit returns to the landing page. To Go then opens the menu with no form at all, and the
        // greeting uses the default ANONYMOUS_USER name.
        device.click("Exit").click("To Go");
        assertTrue(device.activity() instanceof MainActivity);
        assertTrue(device.screen(), device.screen().contains("Hi ANONYMOUS_USER"));
        assertEquals("To-Go", ContextHelper.getOrderType(app()));
    }
}
