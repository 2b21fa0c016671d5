/*
 * Activates the kiosk against different data files and checks the landing page through its view
 * holder: branding colours, which starter page is visible and the welcome-screen configs. Other
 * tests read BackendServer's request log and the Realm-update broadcasts to check catalogue
 * caching, move time forward so the status poll follows the device status the merchant asks for,
 * and open the private exit dialog by reflection to check the exit PIN. ANDROID_ID is set before
 * boot so the device records in the offline data files match this kiosk.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The landing page: branding, welcome-screen configs, offline status checks, catalogue caching; the exit PIN. */
@RunWith(RobolectricTestRunner.class)
public class KioskLandingPageTest extends KioskTest {

    /** The test kiosk's device id (ANDROID_ID; Build.SERIAL is "unknown" here), as the offline data files name it. */
    private static final String DEVICE_ID = "a1b2c3d4e5f60718";

    private KioskLandingPage bootAndActivate(String dataFile) {
        // The id is set before boot so the app reads the matching id from its first start.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        boot(dataFile);
        activate();
        return (KioskLandingPage) device.activity();
    }

    private static boolean shown(View view) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void landingPageShowsTheDownloadedBrandingAndCachesEveryStoresCatalogue() {
        KioskLandingPage landing = bootAndActivate(PAID_DATA);

        // the logo downloaded at activation: a 96 px square of the logo's colour
        assertEquals(Color.parseColor("#1565C0"), ((BitmapDrawable) landing.view.businessBrandLogo.getDrawable()).getBitmap().getPixel(48, 48));
        // The logo's colour also tints the start button.
        assertEquals(Color.parseColor("#1565C0"), landing.view.startShoppingBtn.getBackgroundTintList().getDefaultColor());
        assertTrue(shown(landing.view.kryptonStarterPage) && shown(landing.view.starterScreenKryptonKB));
        assertFalse(shown(landing.view.offlineStarterPage));
        BusinessCacheHelper cache = new BusinessCacheHelper(RealmDbConfiguration.getRealm(app()));
        // Activation caches the catalogue of both businesses, two categories each.
        assertEquals(2, cache.getCategoryForBusiness("BIZ_1001").size());
        assertEquals(2, cache.getCategoryForBusiness("BIZ_1002").size());
    }

    @Test
    public void backOnTheLandingPageTheCatalogueIsAskedForChangesOnlyAndA204KeepsTheCache() {
        bootAndActivate(PAID_DATA);
        // Activation fetches the catalogue once with a full 200 answer; the broadcasts counted
        // here are the baseline.
        assertEquals(Arrays.asList("GET /business/BIZ_1001/catalogue 200"), requests("/business/BIZ_1001/catalogue"));
        int writes = realmWrites();

        device.click("Start Order").click("Harbour Cafe").type("nameEditText", "Sam").click("Start").click("Exit");

        assertTrue(device.activity() instanceof KioskLandingPage);
        List<String> catalogueCalls = requests("/business/BIZ_1001/catalogue");
        // Back on the landing page the catalogue is asked for again and answered 204, and an
        // unchanged write count shows nothing was written.
        assertEquals("GET /business/BIZ_1001/catalogue 204", catalogueCalls.get(catalogueCalls.size() - 1));
        assertEquals(writes, realmWrites());
        assertEquals(2, new BusinessCacheHelper(RealmDbConfiguration.getRealm(app())).getCategoryForBusiness("BIZ_1001").size());
    }

    private List<String> requests(String path) {
        List<String> found = new ArrayList<>();
        for (String request : backend.requests()) {
            // Spaces on both sides match only the request line's path field, so a longer path with
            // the same prefix is not counted.
            if (request.contains(" " + path + " ")) {
                found.add(request);
            }
        }
        return found;
    }

    /** Catalogue writes to Realm so far: each one is announced with the realm-db update broadcast. */
    private int realmWrites() {
        int writes = 0;
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            writes += "io.jalrivik.realm.db.update".equals(intent.getAction()) ? 1 : 0;
        }
        return writes;
    }

    @Test
    public void welcomeScreenConfigsSetTheRheniumPageMessageOverlayAndStillBackground() {
        KioskLandingPage landing = bootAndActivate("src/test/resources/backend/landing-rhenium-data.json");

        assertTrue(shown(landing.view.rheniumStarterPage));
        assertFalse(shown(landing.view.kryptonStarterPage));
        assertEquals("Order here, pay at the counter", landing.view.welcomeTextView.getText().toString());
        // The overlay's colour has an alpha of 102 out of 255.
        assertEquals(102, Color.alpha(((ColorDrawable) landing.view.starterScreenOverlay.getBackground()).getColor()));
        assertTrue(shown(landing.view.starterScreenBackground));
        assertFalse(shown(landing.view.starterScreenKryptonKB));

        device.click("Start Order");
        assertTrue(device.screen(), device.screen().contains("[field nameEditText"));
    }

    @Test
    public void manualModeFollowsTheRequestedStatusAndAcknowledgesEachChange() {
        KioskLandingPage landing = bootAndActivate("src/test/resources/backend/offline-manual-data.json");

        assertTrue(shown(landing.view.offlineStarterPage));
        // deviceStatus on the backend is the kiosk's acknowledgement of the status it now shows.
        assertEquals("OFFLINE", backend.kioskDevice(DEVICE_ID, "deviceStatus"));

        backend.setKioskDevice(DEVICE_ID, "requestedDeviceStatus", "ONLINE");
        // The status is polled once a minute: at 59 seconds the page is still offline, at 60 it is
        // online and acknowledged.
        device.pass(Duration.ofSeconds(59));
        assertTrue(shown(landing.view.offlineStarterPage));
        device.pass(Duration.ofSeconds(1));
        assertFalse(shown(landing.view.offlineStarterPage));
        assertTrue(shown(landing.view.kryptonStarterPage));
        assertEquals("ONLINE", backend.kioskDevice(DEVICE_ID, "deviceStatus"));
    }

    @Test
    public void scheduledModeGoesOfflineByTheScheduleUntilTheMerchantSwitchesToManual() {
        KioskLandingPage landing = bootAndActivate("src/test/resources/backend/offline-scheduled-data.json");

        assertTrue(shown(landing.view.offlineStarterPage));
        assertEquals("OFFLINE", backend.kioskDevice(DEVICE_ID, "deviceStatus"));

        // With the mode switched to MANUAL, the next poll ignores the schedule and brings the page
        // online.
        backend.setKioskDevice(DEVICE_ID, "deviceOperationMode", "MANUAL");
        device.pass(Duration.ofSeconds(60));
        assertFalse(shown(landing.view.offlineStarterPage));
        assertEquals("ONLINE", backend.kioskDevice(DEVICE_ID, "deviceStatus"));
    }

    /**
     * The fling that opens the exit dialog exists only in customer mode, which the page turns on
     * below API 21 alone; the dialog is opened here through the page's own method.
     */
    @Test
    public void exitDialogClosesUnusedAndLeavesKioskModeWithTheExitPinOrTheMasterCodeOnly() throws Exception {
        KioskLandingPage landing = bootAndActivate(PAID_DATA);
        ContextHelper.saveKioskModeExitPin(app(), "2468");
        Method showExitDialog = KioskLandingPage.class.getDeclaredMethod("showExitDialog");
        showExitDialog.setAccessible(true);

        showExitDialog.invoke(landing);
        device.settle();
        device.type("pinEntryText", "1357");
        assertTrue(device.screen().contains("Invalid PIN, try again"));
        // A wrong PIN clears the field for the next attempt.
        assertEquals(0, ((EditText) device.find("pinEntryText")).length());
        device.pass(Duration.ofSeconds(20));
        // Left unused, the dialog closes itself within 20 seconds.
        assertFalse(device.screen().contains("Enter the PIN to exit"));

        // 'a', '1', 'b' of the device id are 97, 49, 98: the master code is 9749
        for (String code : new String[]{"2468", "9749"}) {
            // A successful exit can leave no activity, so the landing page is started again before
            // the next code.
            if (device.activity() == null) {
                // the exit closed the task: the landing page comes back as the home screen
                app().startActivity(new Intent(app(), KioskLandingPage.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                device.settle();
                landing = (KioskLandingPage) device.activity();
            }
            // Kiosk mode is switched back on before each code so each one must turn it off again.
            ContextHelper.setKioskModeEnabled(app(), true);
            showExitDialog.invoke(landing);
            device.settle();
            device.type("pinEntryText", code);
            assertFalse(ContextHelper.getKioskModeEnabled(app()));
            // The last started intent must be ExitActivity with CLEAR_TASK, for the PIN and the
            // master code alike.
            Intent exit = device.startedIntents.get(device.startedIntents.size() - 1);
            assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
            assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }
}
