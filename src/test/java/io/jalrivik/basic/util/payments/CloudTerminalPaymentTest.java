/*
 * Tests the three payment paths of CloudTerminalPayment: cloud v1, cloud v2 (status polling and a
 * database push that asks for the status at once), and the local terminal. Each path is tried for
 * success and for a decline or a terminal that cannot be set up. payHere submits a checkout and
 * hands the backend's order to a new CloudTerminalPayment. A test then calls one start method and
 * lets the device settle or lets time pass. The ANDROID_ID set before boot decides how the data's
 * terminals behave. Checks read the screen, the number of status requests, and the backend's
 * purchases, mails and prints.
 */
package io.jalrivik.basic.util.payments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.async.task.CheckoutAsyncTaskV2;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.CollectionMethod;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Terminal payments (cloud v1, cloud v2 with its database push, local NAB) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the device (host.HostLauncher)
public class CloudTerminalPaymentTest extends KioskTest {

    /**
     * Set by the checkout callback in payHere and read by later assertions for the transaction id.
     * It stays null until a checkout answers.
     */
    private CheckoutResponse order;

    /**
     * What the quote dialog's "Pay here" does (CartQuoteCheckCommonDialogFragment.checkout), without
     * the dialogs: a PAY_NOW pick-up checkout of the cart, built as that dialog builds it, then the
     * terminal payment for the backend's order.
     */
    private CloudTerminalPayment payHere() {
        // Needs MainActivity on top with the cart filled, or the cast fails.
        MainActivity main = (MainActivity) device.activity();
        CheckoutRequest request = new CheckoutRequest();
        List<CheckoutItem> purchases = new ArrayList<>();
        for (CartItem cartItem : CartHelper.getItems(main)) {
            CheckoutItem item = new CheckoutItem();
            item.setProductId(cartItem.getProductId());
            item.setQuantity(cartItem.getQuantity());
            item.setLineItemId(cartItem.getLineItemId());
            // Every cart item needs a variant, because getVariant() is used directly.
            item.setVariantId(cartItem.getVariant().getTypeSku());
            List<String> addOns = new ArrayList<>();
            for (CartItemAddon addon : cartItem.getAddons()) {
                // Add-ons named exactly None are left out; all others are sent by their add-on
                // SKU.
                if (!addon.getName().equals("None")) {
                    addOns.add(addon.getAddonSku());
                }
            }
            item.setAddOnSubTypeIds(addOns);
            purchases.add(item);
        }
        request.setPurchases(purchases);
        // The current milliseconds give each checkout its own external transaction id.
        request.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));
        request.setCollectionMethod(CollectionMethod.PICK_UP.toString());
        request.setPaymentMethod(PaymentMethod.PAY_NOW.name());
        // The callback stores the response in order. The task runs on the AsyncTask pool, so
        // settle waits for it before the null check.
        new CheckoutAsyncTaskV2(request, main, response -> order = (CheckoutResponse) response,
                ContextHelper.getFormattedMobileNumber(main)).execute();
        device.settle();
        assertNotNull("no order from the checkout", order);
        // The payment is built from the activity, the backend's order, the same request and the
        // cart's store.
        return new CloudTerminalPayment(main, order, request, BusinessHelper.getCartBusinessStoreComplete(main));
    }

    /**
     * From the landing page: the store (swiping its list to it), the customer's name, a pot of tea
     * in the cart, which is open.
     */
    private void teaAt(String storeId) {
        // Only two rows are expected: BIZ_1001 is the first, and any other id picks the second.
        int position = storeId.equals("BIZ_1001") ? 0 : 1;
        device.click("Start Order");
        ((RecyclerView) device.find("multiStoreSelectionRecyclerView")).scrollToPosition(position);
        // Settling after the scroll lays the row out, so it is visible and can be found by its
        // text.
        device.settle();
        device.click(position == 0 ? "Harbour Cafe" : "Harbour Cafe Pier").type("nameEditText", "Sam").click("Start");
        device.click("Coffee & tea").click("Pot of tea").click("Add to Cart").click("VIEW CART");
    }

    /**
     * Activated for Corner Deli (the merchant's managed business, paid through the cloud v1
     * gateway): a Reuben in the cart, which is open.
     */
    private void reubenAtTheDeli() {
        // Signs in instead of activating the default business, picks the managed business and
        // activates the device under a name. Start Order then goes straight to the name form, with
        // no store list.
        signIn(PASSWORD).click("Managed").click("Corner Deli").type("nameEditText", "Front counter").click("activateDeviceBtn");
        device.click("Start Order").type("nameEditText", "Sam").click("Start");
        // Half picks the sandwich's variant before it is added.
        device.click("Sandwiches").click("Reuben").click("Half").click("Add to Cart").click("VIEW CART");
    }

    /** A kiosk whose card payments the terminals decline (its serial is marked so in the data). */
    private void bootDecliningKiosk() {
        // boot keeps an existing ANDROID_ID and makes a random one only when none is set, so this
        // id has to be in place first.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "DECLINING-KIOSK");
        boot(PAID_DATA);
    }

    /** A pot of tea paid on the declining kiosk's cloud v2 terminal, until its first poll reports the decline. */
    private void declineAV2Payment() {
        bootDecliningKiosk();
        activate();
        teaAt("BIZ_1002");
        // The v2 payment is started directly instead of through the dialog.
        payHere().startCloudTerminalV2Payment((MainActivity) device.activity());
        device.settle();
        // The first status poll falls due at 20 s (see the success test), and its reply reports
        // the decline.
        device.pass(Duration.ofSeconds(20));
    }

    /**
     * Request entries read as method, path and status code, so "/status " with its trailing space
     * matches only paths that end in /status.
     */
    private long statusCalls() {
        return backend.requests().stream().filter(r -> r.contains("/transaction/") && r.contains("/status ")).count();
    }

    @Test
    public void cloudV2PaymentPollsItsStatusUntilSuccessAndThenStops() {
        boot(PAID_DATA);
        activate();
        teaAt("BIZ_1002");
        // Here the real dialog is used: checkout, the receipt email, Send, then Pay here.
        device.click("Checkout").type("userInputEditText", "sam@example.test").click("Send").click("Pay here");

        // No status is asked for before 20 s.
        device.pass(Duration.ofSeconds(19));
        assertEquals(0, statusCalls());
        // the first poll at 20 s and three more intervals: the first reply stops the polling
        device.pass(Duration.ofSeconds(41));

        // The single status reply was a success: the success screen opens, with exactly one
        // receipt mail and one cloud print sent.
        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        assertEquals(1, statusCalls());
        assertEquals(1, backend.sentMails().size());
        assertEquals(1, backend.cloudPrints().size());
    }

    @Test
    public void localTerminalPaymentRunsTheTerminalAndOpensTheSuccessScreen() {
        boot(PAID_DATA);
        activate();
        teaAt("BIZ_1001");

        // The local path runs the terminal, and the backend records the order as PAID.
        payHere().startLocalTerminalPayment((MainActivity) device.activity());
        device.settle();

        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        assertTrue(backend.purchase(order.getTransactionId()).contains("\"paymentStatus\":\"PAID\""));
    }

    @Test
    public void aDatabasePushOnTheKiosksNodeMakesTheV2PaymentAskForItsStatusAtOnce() {
        boot(PAID_DATA);
        activate();
        // the kiosk app starts again, now activated: the sync service listens on the kiosk's node
        device.shutdown();
        // onCreate reruns the app's start-up in the same process, and settle then creates the
        // services it starts.
        app().onCreate();
        device.settle();
        teaAt("BIZ_1002");
        payHere().startCloudTerminalV2Payment((MainActivity) device.activity());
        device.settle();

        // Writes the transaction id as the payload on the kiosk's node. No time passes, so the one
        // status call counted below comes from this push, not from the 20 s poll.
        FirebaseDatabase.getInstance().getReference("/business/BIZ_1001/kiosk/" + DeviceSerialUtil.getDeviceSerial(app()))
                .setValue(Collections.singletonMap("payload", order.getTransactionId()));
        device.settle();

        assertEquals(1, statusCalls());
        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
    }

    @Test
    public void aDeclinedV2PaymentStopsPollingAndOffersRetryOrPayAtTheCounter() {
        declineAV2Payment();
        String screen = device.screen();
        assertTrue(screen, screen.contains("Sorry there was an error in processing your payment"));
        assertTrue(screen.contains("Retry") && screen.contains("Pay at the counter"));
        // Thirty more seconds bring no new status call, so polling stopped after the declined
        // reply.
        device.pass(Duration.ofSeconds(30));
        assertEquals(1, statusCalls());
    }

    @Test
    public void aRetriedV2PaymentThatIsDeclinedAgainLeavesNoProgressBehind() {
        declineAV2Payment();
        // Retry starts the v2 payment again and shows the terminal instructions; the poll 20 s
        // later reports a decline again.
        device.click("Retry");
        assertTrue(device.screen(), device.screen().contains("Follow the instructions on the card terminal"));
        device.pass(Duration.ofSeconds(20));

        String screen = device.screen();
        assertTrue(screen, screen.contains("Retry") && screen.contains("Pay at the counter"));
        // The instruction text must be gone once the error shows again.
        assertFalse(screen, screen.contains("Follow the instructions on the card terminal"));
    }

    @Test
    public void aDeclinedLocalPaymentRetriesOnTheTerminalOrChecksOutAgainToPayAtTheCounter() {
        bootDecliningKiosk();
        activate();
        teaAt("BIZ_1001");

        payHere().startLocalTerminalPayment((MainActivity) device.activity());
        device.settle();
        assertTrue(device.screen(), device.screen().contains("Sorry there was an error in processing your payment"));
        // Retry validates the same transaction on the terminal again, so the order has two
        // validate requests.
        device.click("Retry");
        assertEquals(2, backend.requests().stream().filter(r -> r.contains(order.getTransactionId() + "/validate ")).count());

        // Pay at the counter checks out again as a new CASH_ON_COLLECT order. The success screen's
        // intent carries that new id, and the card order stays PENDING.
        device.click("Pay at the counter");
        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        String counterOrder = device.activity().getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        assertTrue(backend.purchase(counterOrder).contains("\"paymentMethod\":\"CASH_ON_COLLECT\""));
        assertTrue(backend.purchase(order.getTransactionId()).contains("\"paymentStatus\":\"PENDING\""));
    }

    @Test
    public void aLocalTerminalThatCannotBeSetUpEndsInTheErrorWithRetryOrPayAtTheCounter() {
        // the kiosk's LAN terminal is named by a host name, which the terminal SDK refuses
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "TERMINAL-BY-NAME-KIOSK");
        boot(PAID_DATA);
        activate();
        teaAt("BIZ_1001");

        // The terminal cannot be set up, so no payment starts, yet the same error with both
        // options is shown.
        payHere().startLocalTerminalPayment((MainActivity) device.activity());
        device.settle();

        String screen = device.screen();
        assertTrue(screen, screen.contains("Sorry there was an error in processing your payment"));
        assertTrue(screen.contains("Retry") && screen.contains("Pay at the counter"));
    }

    @Test
    public void cloudV1PaymentOpensTheSuccessScreenWithTheTerminalReceipt() {
        boot(PAID_DATA);
        reubenAtTheDeli();

        // Cloud v1 hands its receipt to the success screen as a serializable extra.
        payHere().startCloudTerminalPayment((MainActivity) device.activity());
        device.settle();

        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        assertNotNull(device.activity().getIntent().getSerializableExtra("CLOUD_PAYMENT_RECEIPT_INTENT"));
        assertTrue(backend.purchase(order.getTransactionId()).contains("\"paymentStatus\":\"PAID\""));
    }

    @Test
    public void aDeclinedV1PaymentShowsTheGatewaysMessageWithRetryOrPayAtTheCounter() {
        bootDecliningKiosk();
        reubenAtTheDeli();

        // A declined v1 payment shows the gateway's own message text, not the generic error.
        payHere().startCloudTerminalPayment((MainActivity) device.activity());
        device.settle();

        String screen = device.screen();
        assertTrue(screen, screen.contains("The card was declined"));
        assertTrue(screen.contains("Retry") && screen.contains("Pay at the counter"));
    }
}
