package io.jalrivik.basic.activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Checkout jobs J16-J21 from the cart of an activated kiosk, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends OrderingTest {

    @Test
    public void checkoutQuotesTheCartKeepsItsLineIdsAndLooksUpTheCustomer() {
        cart(PAID_DATA, "0400 111 333", latte(2));

        device.click("Checkout");

        assertEquals("LI-1", CartHelper.getItems(app()).get(0).getLineItemId());
        assertEquals("+61400111333", ContextHelper.getFormattedMobileNumber(app()));
        assertTrue(device.screen(), device.screen().contains("Enter your email address to receive the receipt"));
    }
}
