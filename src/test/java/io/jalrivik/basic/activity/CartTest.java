/*
 * Fills the cart with two lines through the category screens and checks MyCartFragment's texts
 * against the state CartHelper stores. One test reads the totals, raises the first line's
 * quantity, tries to lower the second below one and goes back; the other removes a line and clears
 * the cart, each after a confirming dialog. Screen text is matched as one newline-joined string,
 * so the labels and the order of the price rows are part of what is checked.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.helper.CartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart in MainActivity (MyCartFragment): lines, quantities, totals, remove, clear and back. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends KioskTest {

    /** A large latte and a muffin of the store, then VIEW CART. */
    private void twoLinesInTheCart(String store) {
        // The store is a parameter because the two tests run in different stores, and the store
        // decides which totals the cart shows.
        startOrder(store, "Sam").click("Coffee & tea").click("Latte").click("Large").click("Add to Cart")
                .click("Food").click("Blueberry muffin").click("Add to Cart").click("VIEW CART");
    }

    @Test
    public void theCartTotalsItsLinesWithTheStoresServiceChargeAndTheQuantityButtonsChangeThem() {
        boot(PAID_DATA);
        twoLinesInTheCart("Harbour Cafe Pier");
        String screen = device.screen();
        assertTrue(screen, screen.contains("Latte\n(Size - Large)\n$5.00") && screen.contains("Blueberry muffin\n$3.80"));
        // Worked: 5.00 + 3.80 = 8.80 subtotal, a 5% service charge of 0.44, total 9.24.
        assertTrue(screen.contains("Service Charge\n$0.44\nTotal\n$9.24\nSubtotal\n$8.80"));

        device.click(device.findAll("+").get(0));
        // After "+" on the latte line: 2 × 5.00 + 3.80 = 13.80, 5% of it is 0.69, total 14.49.
        assertTrue(device.screen(), device.screen().contains("Service Charge\n$0.69\nTotal\n$14.49\nSubtotal\n$13.80"));
        device.click(device.findAll("-").get(1));
        // The muffin line is already at one, so "-" leaves it there and the count stays 2 + 1 = 3.
        assertEquals("the minus button stops at one", 3, CartHelper.getItemCount(app()));

        device.click("Back");
        assertTrue(device.screen(), device.screen().contains("Coffee & tea") && device.screen().contains("VIEW CART"));
    }

    @Test
    public void aLineIsRemovedAfterAskingAndClearingEmptiesTheCartBackToTheCategories() {
        boot(PAID_DATA);
        twoLinesInTheCart("Harbour Cafe");

        // findAll returns the Remove buttons in screen order, so index 0 is the latte line, as the
        // dialog text confirms.
        device.click(device.findAll("Remove").get(0));
        assertTrue(device.screen(), device.screen().contains("Remove Latte from the cart?"));
        device.click("Remove");
        assertFalse(device.screen().contains("(Size - Large)"));
        assertEquals(1, CartHelper.getItems(app()).size());

        device.click("Clear");
        assertTrue(device.screen(), device.screen().contains("Remove all items from the cart?"));
        // Once the cart is empty the categories come back without the VIEW CART button.
        device.click("Clear Cart");
        assertEquals(0, CartHelper.getItemCount(app()));
        assertTrue(device.screen(), device.screen().contains("Coffee & tea"));
        assertFalse(device.screen().contains("VIEW CART"));
    }
}
