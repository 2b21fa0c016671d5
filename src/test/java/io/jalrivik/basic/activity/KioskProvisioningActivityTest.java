/*
 * Drives the kiosk from first launch through merchant sign-in, choosing a business and activating
 * the device. It checks what the screens show and what ContextHelper and BusinessCacheHelper
 * store. Each test boots on a data file and acts through device clicks and typing, or calls an
 * activity handler directly and then device.settle(). It then asserts on the current activity, the
 * screen text, toasts and stored values.
 */
package io.jalrivik.basic.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Provisioning, through the launcher activity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KioskProvisioningActivityTest extends KioskTest {

    @Test
    public void startsOnTheProvisioningMessageWithItsSignInButton() {
        // Right after boot, with nothing signed in, the launcher activity is the provisioning
        // screen.
        boot(SHIPPED_DATA);

        assertTrue(app() instanceof JalrivikApp);
        assertTrue(device.activity() instanceof KioskProvisioningActivity);
        assertTrue(device.find("loginBtn").isShown());
    }

    @Test
    public void losingTheConnectionShowsItsMessageAndRegainingItReturnsToSignIn() {
        boot(SHIPPED_DATA);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);

        // The shadowed ConnectivityManager now reports a disconnected Wi-Fi network, but the app
        // learns of it only through the broadcast below; settle() lets that be handled before the
        // screen is read.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.settle();
        assertTrue(device.screen().contains("not connected to the Internet"));

        // Reconnecting the same way must bring the sign-in button back, so the offline message is
        // not a dead end.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.settle();
        assertTrue(device.find("loginBtn").isShown());
    }

    @Test
    public void merchantSignInListsTheBusinessesAndUnpaidPluginIsRefused() {
        boot(SHIPPED_DATA);

        signIn(PASSWORD);
        assertTrue(device.screen().contains("Harbour Cafe"));

        device.click("Harbour Cafe");
        // Passing the screen text as the assertion message shows what was displayed when the check
        // fails.
        assertTrue(device.screen(), device.screen().contains("kiosk plugin is not active"));
        // An empty user token shows that the refused business left nothing signed in.
        assertEquals("", ContextHelper.getUserToken(app()));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsShowTheSignInMessages() {
        boot(SHIPPED_DATA);

        // Submitting with both fields blank is caught with a toast.
        device.click("loginBtn").click("successBtn");
        assertEquals("Email or password field should not be empty", device.toast());

        // A wrong password shows both an error on the screen and a toast.
        device.type("emailEditText", MERCHANT).type("passwordEditText", "wrong").click("successBtn");
        assertTrue(device.screen().contains("Error occurred, please retry"));
        assertEquals("Invalid username or password", device.toast());
    }

    @Test
    public void aSignInThatFailsAfterTheScreenIsLeftChangesNothing() {
        boot(SHIPPED_DATA);
        device.click("loginBtn").type("emailEditText", MERCHANT).type("passwordEditText", PASSWORD);
        // With the backend stopped the sign-in request fails, and the screen is left with back
        // right after the click; the start screen must still be intact afterwards.
        backend.stop();

        device.find("successBtn").performClick();
        device.back();

        assertTrue(device.find("loginBtn").isShown());
    }

    @Test
    public void paidMerchantActivatesTheDeviceAndTheLandingPageOpensWithTheBranding() {
        boot(PAID_DATA);

        signIn(PASSWORD).click("Harbour Cafe");
        // The paid data leaves exactly one activation code for the business.
        assertTrue(device.screen().contains("Activation codes available: 1"));
        device.type("nameEditText", "Front counter").click("activateDeviceBtn");

        // Activation stores a non-empty token and the parent business id, then opens the landing
        // page with its welcome text. It also writes the business logo into the app's files
        // directory.
        assertFalse(ContextHelper.getUserToken(app()).isEmpty());
        assertEquals("BIZ_1001", BusinessCacheHelper.getParentBusinessId(app()));
        assertTrue(device.activity() instanceof KioskLandingPage);
        assertTrue(device.screen().contains("Welcome to Harbour Cafe"));
        assertTrue(new File(app().getFilesDir(), "harbour_logo.png").exists());
    }

    @Test
    public void unpaidSubscriptionStopsTheBootstrapWithItsMessage() {
        // In this data file the plugin is paid but, as the test name has it, the subscription is
        // not, so activation stops on the provisioning screen.
        boot("src/test/resources/backend/plugin-paid-data.json");

        activate();

        assertTrue(device.activity() instanceof KioskProvisioningActivity);
        assertTrue(device.screen(), device.screen().contains("subscription"));
    }

    @Test
    public void manualActivationWithAnUnknownCodeShowsTheRegistrationError() {
        boot(SHIPPED_DATA);
        // The camera permission is granted before the activation handler runs, so the test does
        // not depend on a permission prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);

        ((KioskProvisioningActivity) device.activity()).onActivateButtonClick();
        device.settle();
        // The manual path: no QR code, an activation code the backend never issued and a business
        // id, submitted through removeItemButton.
        device.click("noQRCodeBtn").type("activationCodeEditText", "NOT-ISSUED").type("businessIdEditText", "1001")
                .click("removeItemButton");

        assertTrue(device.screen(), device.screen().contains("Error"));
        // Retry returns to the manual entry, which still offers noQRCodeBtn.
        device.click("messageInfoRetryBtn");
        assertNotNull(device.find("noQRCodeBtn"));
    }

    @Test
    public void exitPinIsSavedAndLeadsToTheLauncherModeSetUp() {
        boot(SHIPPED_DATA);

        ((KioskProvisioningActivity) device.activity()).onSettingsButtonClick();
        device.settle();
        // Both PIN fields match, so the save succeeds and the PIN reads back as stored.
        device.type("pinEntryText", "2468").type("pinEntryConfirmText", "2468").click("savePinButton");
        assertEquals("2468", ContextHelper.getKioskModeExitPin(app()));

        device.click("setupKioskLauncherModeButton");
        // The launcher set-up is checked through the last intent started: a home-category chooser
        // flagged to say a reboot is required.
        Intent chooser = device.startedIntents.get(device.startedIntents.size() - 1);
        assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(chooser.getBooleanExtra("REBOOT_REQUIRED", false));
    }
}
