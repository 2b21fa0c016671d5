/*
 * Stores one retry item for a web-gateway payment through ContextHelper, as the payment tasks
 * would, then starts an order and expects InCompletePaymentsActivity to open, showing the item's
 * transaction id and amount. Cancelling and discarding the payment empties the stored retry types
 * and moves on to MainActivity.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;

import static org.junit.Assert.assertTrue;

/**
 * The incomplete-payment screen. Only the web-gateway payment tasks of other flavours store
 * retry items, so on the kiosk the list is filled here as those tasks fill it.
 */
@RunWith(RobolectricTestRunner.class)
public class InCompletePaymentsActivityTest extends KioskTest {

    @Test
    public void aStoredIncompletePaymentOpensOnTheCategoryScreenAndCanBeDiscarded() {
        boot(PAID_DATA);
        PaymentRetryItem.PaymentRetryAdditionalDetails details = new PaymentRetryItem.PaymentRetryAdditionalDetails();
        details.setDate("2024-03-05 09:30 AM");
        details.setTransactionId("TX_PENDING_1");
        details.setAmount("12.5");
        PaymentRetryItem item = new PaymentRetryItem();
        item.setPaymentType(PaymentType.JALRIVIK_PGW.name());
        item.setPaymentRetryAdditionalDetails(details);
        // The item is saved before startOrder so it is already stored when the order flow looks
        // for retry items.
        ContextHelper.addItemToRetryPayments(app(), item);

        startOrder("Harbour Cafe", "Sam");
        assertTrue(device.activity() instanceof InCompletePaymentsActivity);
        // The amount stored as "12.5" is shown with two decimals as $12.50.
        assertTrue(device.screen(), device.screen().contains("TX_PENDING_1") && device.screen().contains("$12.50"));

        device.click("Cancel payment").click("Discard payment");
        // Discarding leaves no retry type stored, so the screen will not open again for this
        // payment.
        assertTrue(ContextHelper.getRetryablePaymentTypes(app()).isEmpty());
        assertTrue(device.activity() instanceof MainActivity);
    }
}
