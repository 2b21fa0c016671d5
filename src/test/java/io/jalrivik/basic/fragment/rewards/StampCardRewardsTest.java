/*
 * Exercises stamp-card rewards claimed from the cart. Each test starts an order for a customer
 * whose number holds a full card, then opens Claim Rewards to claim, cancel or remove rewards.
 * Results are checked on three sides: the screen and toasts, the reward items in CartHelper and
 * the reservation ids kept by ContextHelper, and the requests and purchases the backend records.
 * Claiming reserves the card on the backend and the reservation ids travel with the order, so
 * removing a reward must also cancel its own reservation.
 */
package io.jalrivik.basic.fragment.rewards;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Stamp-card rewards claimed from the cart against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StampCardRewardsTest extends KioskTest {

    /** A customer with a full coffee card starts an order, puts a pot of tea in the cart and opens their rewards. */
    private void openRewards() {
        // Uses PAID_DATA; the choice test passes its own data file with other rewards.
        openRewards(PAID_DATA);
    }

    private void openRewards(String dataFile) {
        boot(dataFile);
        activate();
        // This mobile number is the customer's; the same number appears in its +61 form as the
        // msisdn in the reservations below.
        device.click("Start Order").click("Harbour Cafe")
                .type("nameEditText", "Sam").type("mobileNumberEditText", "0400111222").click("Start");
        // Leaves the cart open with one pot of tea in it, and Claim Rewards is clicked from there.
        device.click("Coffee & tea").click("Pot of tea").click("Add to Cart").click("VIEW CART");
        device.click("Claim Rewards");
    }

    @Test
    public void claimingARewardReservesTheCardAndPutsTheRewardInTheCart() {
        openRewards();
        assertTrue(device.screen(), device.screen().contains("Coffee card"));

        // Redeem now lists the card's rewards, one reward is picked, and Claim reserves it before
        // it is added as a cart item.
        device.click("Redeem now").click("One small latte").click("Claim");
        assertEquals("Reward added to your cart.", device.toast());
        device.click("addOnFragmentDoneButton");

        assertTrue(device.screen(), device.screen().contains("Reward item"));
        assertEquals(1, CartHelper.getRewardItems(app()).size());
        // There is one reservation id for each claimed reward.
        assertEquals(1, ContextHelper.getStampCardReservationIdAsString(app()).size());
    }

    @Test
    public void anOrderWithAClaimedRewardIsPlacedAndCarriesItsReservation() {
        openRewards();
        device.click("Redeem now").click("One small latte").click("Claim").click("addOnFragmentDoneButton");
        String reservation = ContextHelper.getStampCardReservationIdAsString(app()).get(0);
        // Back and the device back leave the cart for the categories so another one can be opened;
        // the muffin check proves the screen got there.
        device.click("Back").back().click("Food");
        assertTrue(device.screen(), device.screen().contains("Blueberry muffin"));

        device.click("VIEW CART").click("Checkout").type("userInputEditText", "sam@example.test").click("Send");
        // In the checkout summary the reward line is priced at $0.00.
        assertTrue(device.screen(), device.screen().contains("Reward item\n$0.00"));
        device.click("Pay at the counter");

        assertTrue(device.activity() instanceof CheckoutSuccessActivity);
        String order = backend.purchases().get(0);
        // The purchase body carries the reservation id as a one-element JSON array.
        assertTrue(order, order.contains("\"stampCardReservationIds\":[\"" + reservation + "\"]"));
    }

    @Test
    public void removingTheRewardFromTheCartCancelsItsReservation() {
        openRewards();
        device.click("Redeem now").click("One small latte").click("Claim").click("addOnFragmentDoneButton");

        // Remove is clicked twice. The backend must log the reserve-cancel request with a 204
        // reply, and the card must be redeemable again afterwards.
        device.click("Remove").click("Remove");

        assertTrue(backend.requests().contains("POST /stampcards/v1/kiosk/rewards/reserve/cancel 204"));
        assertEquals(0, CartHelper.getRewardItems(app()).size());
        assertTrue(ContextHelper.getStampCardReservationIdAsString(app()).isEmpty());
        device.click("Claim Rewards");
        assertTrue(device.find("Redeem now").isShown());
    }

    @Test
    public void aReservationCancelledFromTheCardListStaysCancelledWhenTheListIsShownAgain() {
        openRewards();
        device.click("Redeem now").click("One small latte").click("Claim").click("addOnFragmentDoneButton");
        // This time the reservation is cancelled from the card list (Cancel, then Remove), not
        // from the cart line.
        device.click("Claim Rewards").click("Cancel").click("Remove");
        assertTrue(device.find("Redeem now").isShown());

        ((RecyclerView) device.find("stampCards")).getAdapter().notifyDataSetChanged();
        device.settle();

        assertTrue(device.find("Redeem now").isShown());
    }

    @Test
    public void aRewardWithAChoiceCanBeLeftAndOneWithNothingSoldHereIsInert() {
        // This data file holds a reward with a choice and a reward whose items this store does not
        // sell.
        openRewards("src/test/resources/backend/reward-choice-data.json");
        device.click("Redeem now");

        // The Reuben reward is the inert one: clicking it opens no chooser, as the chooseHeader
        // check below confirms.
        device.click("A Reuben");
        // Cancelling the chooser claims nothing, so the reward stays listed and no reward item is
        // added.
        device.click("Latte or tea").click("addOnFragmentCancelButton");

        assertTrue(device.screen(), device.findAll("chooseHeader").isEmpty());
        assertTrue(device.find("Latte or tea").isShown());
        assertEquals(0, CartHelper.getRewardItems(app()).size());
    }

    @Test
    public void removingOneRewardKeepsTheOtherReservations() {
        openRewards();
        device.click("Redeem now").click("One small latte").click("Claim").click("addOnFragmentDoneButton");
        // a reward claimed earlier in the same order
        ContextHelper.addStampCardReservationId(app(), "RES_EARLIER", "+61400111222");

        // Removing the newly claimed reward cancels only its own reservation, and the id added
        // directly above is kept.
        device.click("Remove").click("Remove");

        assertEquals(Collections.singletonList("RES_EARLIER"), ContextHelper.getStampCardReservationIdAsString(app()));
    }

    @Test
    public void aCardReservedElsewhereMeanwhileIsNotClaimed() throws Exception {
        openRewards();
        // The reward is picked but not yet claimed, so the reservation made below comes first.
        device.click("Redeem now").click("One small latte");
        // the customer claims the card at another kiosk of the business first
        HttpURLConnection other = (HttpURLConnection) new URL("http://localhost:" + backend.port() + "/stampcards/v1/kiosk/rewards/reserve").openConnection();
        // Posts a reserve request for card SC_0001 with the kiosk's own user token and the
        // customer's msisdn; setDoOutput is needed to send the body.
        other.setDoOutput(true);
        other.setRequestProperty("Authorization", "Bearer " + ContextHelper.getUserToken(app()));
        other.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = other.getOutputStream()) {
            out.write(("{\"stampCardId\":\"SC_0001\",\"msisdn\":\"+61400111222\","
                    + "\"rewards\":[{\"groupId\":1,\"items\":[{\"productId\":\"BIZ_1001_P_LATTE\",\"quantity\":1}]}]}").getBytes(StandardCharsets.UTF_8));
        }
        // A 200 reply means this reservation took the card.
        assertEquals(200, other.getResponseCode());

        // The kiosk's own claim now fails, with an error toast and no reward item.
        device.click("Claim");

        assertEquals("The reward could not be claimed. Please try again.", device.toast());
        assertEquals(0, CartHelper.getRewardItems(app()).size());
    }
}
