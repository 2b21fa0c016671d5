/*
 * Runs checkout from a filled cart against BackendServer; each test boots a data file through the
 * inherited cart helper and reads the orders the app placed back as JSON from purchases(). The
 * tests cover the quote and customer lookup, stock, connection and subscription refusals, a
 * rejected device token, the optional steps of checkout-steps-data.json, payment choices, promo
 * codes, tips and a non-ASCII name. Every assertion on an order body therefore checks the fields
 * the app itself serialized and sent.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.List;

import backend.BackendServer;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Checkout from the cart of an activated kiosk, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends OrderingTest {

    @Test
    public void checkoutQuotesTheCartKeepsItsLineIdsAndLooksUpTheCustomer() {
        cart(PAID_DATA, "0400 111 333", latte(2));

        device.click("Checkout");

        // The line id returned by the quote is written back to the stored cart item.
        assertEquals("LI-1", CartHelper.getItems(app()).get(0).getLineItemId());
        // Worked: "0400 111 333" loses its spaces and leading zero and gains +61, giving
        // +61400111333.
        assertEquals("+61400111333", ContextHelper.getFormattedMobileNumber(app()));
        assertTrue(device.screen(), device.screen().contains("Enter your email address to receive the receipt"));
    }

    @Test
    public void moreThanTheStockShowsTheOrderProblemDialogInsteadOfTheSteps() {
        // Thirteen muffins is more than this data lets the kiosk order, so the quote is refused
        // before the checkout steps start.
        cart(PAID_DATA, null, muffin(13));

        device.click("Checkout");

        assertTrue(device.screen(), device.screen().contains("Some items in your cart cannot be ordered right now."));
        assertFalse(device.screen().contains("receive the receipt"));
        // Accepting the dialog leaves the cart as it was, with Checkout available and no loading
        // text.
        device.click("confirmTemplateAcceptBtn");
        assertFalse(device.screen().contains("Updating Your Bill"));
        assertTrue(device.find("Checkout").isShown());
    }

    @Test
    public void unreachableStoreAndExpiredSubscriptionAtCheckoutShowTheirDialogs() {
        cart(PAID_DATA, null, latte(1));
        int port = backend.port();
        // The port is kept because the app's base URLs name it; stopping the server makes the
        // quote fail at connection level.
        backend.stop();

        device.click("Checkout");
        assertTrue(device.screen(), device.screen().contains("No internet connection"));
        device.click("dialogBoxDoneBtn");
        assertFalse(device.screen().contains("Updating Your Bill"));

        // A new server on the same port with plugin-paid-data.json answers the next checkout with
        // an expired subscription, so no purchase is recorded.
        backend = BackendServer.start(port, Paths.get("src/test/resources/backend/plugin-paid-data.json"));
        device.click("Checkout");

        assertTrue(device.screen(), device.screen().contains("subscription for this store has expired"));
        assertTrue(device.screen().contains("+61 2 9000 1001"));
        assertTrue(purchases().isEmpty());
    }

    @Test
    public void failedDeviceAuthenticationAtCheckoutClearsTheTokenAndRestartsTheApp() {
        cart(PAID_DATA, null, latte(1));
        ContextHelper.saveUserToken(app(), "revoked-device-token");
        // The app ends its process with System.exit here; a SecurityManager that throws in
        // checkExit turns that exit into an exception the test can catch, and the empty
        // checkPermission lets everything else proceed.
        SecurityManager system = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            device.click("Checkout");
            fail("the app should end its process");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restoring the earlier manager in finally keeps the override from reaching later
            // tests, even when an assertion fails.
            System.setSecurityManager(system);
        }

        // After the rejection the token is empty and the next started activity is
        // KioskProvisioningActivity with CLEAR_TASK, so the app starts over from provisioning.
        assertEquals("", ContextHelper.getUserToken(app()));
        Intent restart = shadowOf(app()).getNextStartedActivity();
        assertEquals(KioskProvisioningActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void checkoutStepsAskForFieldsNotesDeliveryTimeReceiptAndContactAndTheOrderCarriesThem() {
        cart("src/test/resources/backend/checkout-steps-data.json", null, latte(2));
        device.click("Checkout");

        // Next on the required field while it is still empty shows the toast and stays on that
        // step.
        device.click("Next");
        assertEquals("This field is required!", device.toast());
        // The steps come in this order: the required text field, a yes/no choice answered No,
        // notes, collection method with address, time, receipt channel and contact.
        device.type("e.g. ABC123", "XYZ987").click("Next").click("No").click("Next");
        device.type("instruction", "No sugar").click("Done");
        device.click("Delivery").type("line1Value", "5 Argyle Street").type("zipCodeValue", "2000").click("Done");
        assertTrue(device.screen(), device.screen().contains("Choose a delivery time"));
        device.click("Done");
        device.click("Email").type("userInputEditText", "receipts@example.test").click("Send");
        device.type("userNameInputEditText", "Ann Lee").type("userInputEditEmail", "ann@example.test")
                .type("userInputEditPhone", "0400 222 333").click("Done");
        // The delivery charge row appears on the quote only once delivery was chosen.
        assertTrue(device.screen(), device.screen().contains("Delivery charge"));
        device.click("Pay at the counter");

        JsonObject order = purchases().get(0);
        // dynamicEntries keeps the steps' order, each as a key and a value.
        assertEquals("[{\"key\":\"Car registration\",\"value\":\"XYZ987\"},{\"key\":\"Cutlery\",\"value\":\"No\"}]",
                order.get("dynamicEntries").toString());
        assertEquals("No sugar", order.get("additionalComments").getAsString());
        assertEquals("DELIVER", order.get("collectionMethod").getAsString());
        JsonObject delivery = order.getAsJsonObject("deliveryInfo");
        assertEquals("DA_WHARF", delivery.get("deliveryArea").getAsString());
        assertEquals("5 Argyle Street", delivery.getAsJsonObject("deliveryAddress").get("line1").getAsString());
        // The requested time depends on when the test runs, so only its date is compared, and both
        // today and tomorrow pass.
        String day = delivery.get("requestedDeliveryTime").getAsString().substring(0, 10);
        assertTrue(day, day.equals(LocalDate.now().toString()) || day.equals(LocalDate.now().plusDays(1).toString()));
        assertEquals(12.3, order.get("totalAmount").getAsDouble(), 0.001);
        assertEquals("Ann Lee", order.getAsJsonObject("collectionInfo").get("collectorName").getAsString());
        // The receipt address from the Email step and the phone from the contact step both go into
        // additionalInfo.
        assertTrue(order.get("additionalInfo").toString().contains("{\"name\":\"CUSTOMER_MOBILE_NUMBER\",\"value\":\"0400 222 333\"}"));
        assertTrue(order.get("additionalInfo").toString().contains("{\"name\":\"CUSTOMER_EMAIL_ADDRESS\",\"value\":\"receipts@example.test\"}"));
    }

    @Test
    public void skippedOptionalStepsAndPickUpAtCheckoutScheduleTheCollectionWithoutAnAddress() {
        cart("src/test/resources/backend/checkout-steps-data.json", null, latte(2));
        device.click("Checkout");

        // Cancel skips the yes/no step, and the next Cancel skips the notes step.
        device.type("e.g. ABC123", "XYZ987").click("Next").click("Cancel");
        device.click("Cancel");
        device.click("Pick Up");
        assertTrue(device.screen(), device.screen().contains("Choose a pickup time") && device.screen().contains("ordering from Harbour Cafe"));
        device.click("Done");
        device.click("Email").type("userInputEditText", "ann@example.test").click("Send");
        device.type("userInputEditEmail", "ann@example.test").type("userInputEditPhone", "0400 222 333").click("Done");
        device.click("Pay at the counter");

        JsonObject order = purchases().get(0);
        assertEquals("PICK_UP", order.get("collectionMethod").getAsString());
        assertFalse(order.getAsJsonObject("collectionInfo").get("requestedCollectionTime").getAsString().isEmpty());
        // Pick-up sends a collection time but no deliveryInfo; skipped notes give an empty
        // additionalComments and the skipped choice an empty value.
        assertFalse(order.has("deliveryInfo"));
        assertEquals("", order.get("additionalComments").getAsString());
        assertTrue(order.get("dynamicEntries").toString().contains("{\"key\":\"Cutlery\",\"value\":\"\"}"));
    }

    @Test
    public void quoteShowsTheItemsAndTotalsAndPayAtTheCounterPlacesTheOrder() {
        cart(PAID_DATA, null, latte(2));
        quote("ann@example.test");

        String screen = device.screen();
        // Worked: two small lattes at 4.00 make 8.00, and the "+ $0.80" row brings the total to
        // 8.80.
        assertTrue(screen, screen.contains("Latte - Small") && screen.contains("x 2") && screen.contains("+ $0.80"));
        assertTrue(screen.contains("$8.80"));
        device.click("Pay at the counter");

        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        JsonObject order = purchases().get(0);
        assertEquals("CASH_ON_COLLECT", order.get("paymentMethod").getAsString());
        assertEquals(8.8, order.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void cancelledQuoteGivesTheCartBack() {
        cart(PAID_DATA, null, latte(2));
        quote("ann@example.test");

        device.click("Cancel");

        // Cancel drops the quote without placing an order and brings back the cart's buttons.
        assertFalse(device.screen().contains("Pay at the counter"));
        assertTrue(device.find("Checkout").isShown() && device.find("Clear").isShown());
        assertTrue(purchases().isEmpty());
    }

    @Test
    public void payHerePlacesAPayNowOrderForTheTerminal() {
        cart(PAID_DATA, null, latte(2));
        quote("ann@example.test");

        device.click("Pay here");

        List<JsonObject> orders = purchases();
        assertEquals(1, orders.size());
        assertEquals("PAY_NOW", orders.get(0).get("paymentMethod").getAsString());
        // Pay here places the PAY_NOW order at once, and the promo option is no longer on screen.
        assertFalse(device.screen().contains("Apply a promo code"));
    }

    @Test
    public void promoCodeIsReservedAndTheQuoteAndOrderCarryItsDiscount() {
        cart(PAID_DATA, null, latte(2));
        quote("ann@example.test");

        device.click("Apply a promo code").type("promoCode", "welcome10").click("Apply");

        // Worked: 10% off 8.00 is 0.80; 7.20 plus 10% tax gives 7.92.
        assertTrue(device.screen(), device.screen().contains("- $0.80") && device.screen().contains("$7.92"));
        device.click("Pay at the counter");
        JsonObject order = purchases().get(0);
        assertEquals(0.8, order.getAsJsonObject("promo").get("amount").getAsDouble(), 0.001);
        assertEquals(7.92, order.get("totalAmount").getAsDouble(), 0.001);
        // The placed order also mails the receipt to the address given at the quote.
        assertEquals("ann@example.test", backend.sentMails().get(0).recipients);
    }

    @Test
    public void aPromoCodeSentWithTheDoneKeyIsJudgedAsWithApply() {
        // $7.80 before tax, $8.58 with it; the promo needs $8 before tax
        cart(PAID_DATA, null, latte(1), muffin(1));
        quote("ann@example.test");
        device.click("Apply a promo code").type("promoCode", "welcome10");

        ((TextView) device.find("promoCode")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        device.settle();

        assertEquals("Promo is not applicable for the order amount", device.toast());
        assertEquals("", CartHelper.getPromoCodeReservationId(app()));
    }

    @Test
    public void closingThePromoDialogWhileTheCodeIsCheckedLeavesTheCartAsItWas() {
        cart(PAID_DATA, null, latte(2));
        quote("ann@example.test");
        device.click("Apply a promo code").type("promoCode", "welcome10");

        // performClick starts the check without settling, so the back press lands while the code
        // is still being checked; afterwards the quote shows no discount.
        device.find("applyPromoButton").performClick();
        // the back key, while the code is checked
        ((DialogFragment) ((FragmentActivity) device.activity()).getSupportFragmentManager().findFragmentByTag("promoDialog"))
                .getDialog().onBackPressed();
        device.settle();

        assertFalse(device.screen().contains("- $0.80"));
        assertTrue(device.find("Pay at the counter").isShown());
    }

    @Test
    public void refusedPromoCodesShowTheirReasons() {
        cart("src/test/resources/backend/expired-promo-data.json", null, latte(1));
        quote("ann@example.test");
        device.click("Apply a promo code");

        // Each code in this data meets a different refusal: unknown, expired, wrong items, amount
        // too low; none of them leaves a reservation id.
        device.type("promoCode", "NOPE").click("Apply");
        assertEquals("Invalid promo code", device.toast());
        device.type("promoCode", "SUMMER25").click("Apply");
        assertEquals("This promo is no longer available", device.toast());
        device.type("promoCode", "TEATIME").click("Apply");
        assertEquals("Promo is not applicable for the ordered items", device.toast());
        device.type("promoCode", "WELCOME10").click("Apply");
        assertEquals("Promo is not applicable for the order amount", device.toast());
        assertEquals("", CartHelper.getPromoCodeReservationId(app()));
    }

    @Test
    public void tipChosenBeforePayingHereIsAddedToTheOrder() {
        cart("src/test/resources/backend/tipping-data.json", null, latte(2));
        quote("ann@example.test");

        device.click("Pay here").click("10%");
        assertTrue(device.screen(), device.screen().contains("$ 0.80"));
        device.click("Apply");

        JsonObject order = purchases().get(0);
        assertEquals("PAY_NOW", order.get("paymentMethod").getAsString());
        assertEquals(0.8, order.getAsJsonObject("tip").get("amount").getAsDouble(), 0.001);
        // Worked: 10% of the 8.00 before tax is 0.80, and 8.80 + 0.80 = 9.60.
        assertEquals(9.6, order.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void aCustomTipWithoutDigitsIsRefused() {
        cart("src/test/resources/backend/tipping-data.json", null, latte(2));
        quote("ann@example.test");

        // "." has no digits, so a toast refuses it and the tip dialog stays open with Apply still
        // on screen.
        device.click("Pay here").click("customTipAmount").type("custom_tip_amount_text", ".").click("applyCustomTipAmount");
        assertEquals("Invalid Price Format", device.toast());
        assertTrue(device.screen(), device.screen().contains("Apply"));
    }

    @Test
    public void aNameBeyondAsciiReachesTheOrderUnchanged() {
        // This overload of cart also takes the customer's name.
        cart(PAID_DATA, "Zoë", "0400 111 333", latte(1));
        quote("zoe@example.test");

        device.click("cartConfirmationFragmentDoneButton").click("Pay at the counter");
        // The collector name must survive the order's JSON request with its non-ASCII letter
        // intact.
        assertEquals("Zoë", purchases().get(0).getAsJsonObject("collectionInfo").get("collectorName").getAsString());
    }

    @Test
    public void paymentSelectionPlacesAPickUpOrderPaidAtTheCounter() {
        cart(PAID_DATA, null, latte(2));
        quote("ann@example.test");

        // Done on the confirmation screen leads to the payment question rather than straight to an
        // order.
        device.click("cartConfirmationFragmentDoneButton");
        assertTrue(device.screen(), device.screen().contains("How would you like to pay?"));
        device.click("Pay at the counter");

        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        JsonObject order = purchases().get(0);
        assertEquals("CASH_ON_COLLECT", order.get("paymentMethod").getAsString());
        assertEquals("PICK_UP", order.get("collectionMethod").getAsString());
        assertEquals("Ann", order.getAsJsonObject("collectionInfo").get("collectorName").getAsString());
    }
}
