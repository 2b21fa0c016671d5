/*
 * Drives the in-app purchase connection with a direct-debit request from a Robolectric activity
 * that is also the response listener, then runs the main looper so queued callbacks reach it. The
 * test expects exactly one response, with CONNECTION_ERROR and the request's external transaction
 * id, and no service connection left bound on the application.
 */
package hms.iap.api.internal;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import hms.iap.api.InAppResponse;
import hms.iap.api.InAppServiceListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app purchase API on a device without the App Store: the debit is not made. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreServiceConnectionTest {

    /** A library caller's activity, as the API asks for: it hears the responses. */
    public static class Shop extends Activity implements InAppServiceListener {
        /**
         * Keeps responses in arrival order so the test can count them and read the first one.
         */
        final List<InAppResponse> responses = new ArrayList<>();

        @Override
        public void onResponseReceived(InAppResponse response) {
            responses.add(response);
        }
    }

    @Test
    public void directDebitWithoutTheAppStoreAnswersAConnectionErrorAndBindsNothing() {
        Shop shop = Robolectric.buildActivity(Shop.class).setup().get();

        new AppStoreServiceConnection(shop).sendRequest(new DirectDebitRequest("T-1", "10.50"));
        // The response reaches the listener through the main looper, so without idling it the list
        // could still be empty when checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shop.responses.size());
        // The fields are read by name through ReflectionHelpers.getField, so renaming responseCode
        // or externalTrxId in InAppResponse breaks this test when it runs, not when it compiles.
        assertEquals(ResponseCode.CONNECTION_ERROR, ReflectionHelpers.getField(shop.responses.get(0), "responseCode"));
        assertEquals("T-1", ReflectionHelpers.getField(shop.responses.get(0), "externalTrxId"));
        assertTrue(shadowOf(shop.getApplication()).getBoundServiceConnections().isEmpty());
    }
}
