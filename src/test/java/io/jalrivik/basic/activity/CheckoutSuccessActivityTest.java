/*
 * Places a pay-at-the-counter order from a two-latte cart and checks the success screen and the
 * requests it triggers. With the paid data the order number and total are shown, a receipt image
 * is prepared, and one mail and one cloud print reach the test backend, both naming the purchase's
 * transactionId; Done returns to the landing page. With the text-message receipt data, neither a
 * mail nor a cloud print is recorded.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The order success screen: receipt, e-mail and cloud print requests, and the way home. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutSuccessActivityTest extends OrderingTest {

    @Test
    public void placedOrderIsShownWithItsReceiptMailedAndPrintedAndDoneGoesHome() {
        cart(PAID_DATA, null, latte(2));
        quote("ann@example.test").click("Pay at the counter");

        CheckoutSuccessActivity success = (CheckoutSuccessActivity) device.activity();
        // A non-null imageToPrint shows the receipt was rendered, whatever the print setting.
        assertNotNull(success.imageToPrint);
        assertTrue(device.screen(), device.screen().contains("#1") && device.screen().contains("$8.80"));
        // The id comes from the recorded purchase, so the mail and print must refer to this same
        // order.
        String transactionId = purchases().get(0).get("transactionId").getAsString();
        List<BackendServer.Sent> mails = backend.sentMails();
        assertEquals(1, mails.size());
        assertEquals("ann@example.test", mails.get(0).recipients);
        assertEquals(transactionId, mails.get(0).transactionId);
        assertEquals(transactionId, backend.cloudPrints().get(0).transactionId);

        device.click("Done");
        assertTrue(device.activity() instanceof KioskLandingPage);
    }

    @Test
    public void receiptByTextMessageSendsNoMailAndUnconfiguredCloudPrintPrintsNothing() {
        // A phone number is given where the quote asks for a receipt address, matching this data
        // file's text-message receipts.
        cart("src/test/resources/backend/sms-receipt-data.json", null, latte(2));
        quote("0400 222 333").click("Pay at the counter");

        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        assertTrue(device.screen(), device.screen().contains("#1"));
        assertTrue(backend.sentMails().isEmpty());
        assertTrue(backend.cloudPrints().isEmpty());
    }
}
