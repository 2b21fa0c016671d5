/*
 * Checks the category screen an order opens on: its greeting and category list, the store list,
 * leaving with a full cart, menus tied to one store, the age check and product search. Tests
 * either start an order on PAID_DATA, or activate on MENU_DATA and pick To Go. They then act
 * through device clicks and typing and assert on the activity and the screen text.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.activity.productDetail.ProductDetailActivityV2;
import io.jalrivik.basic.util.helper.CartHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Category browsing in MainActivity's kiosk header and list, and product search from it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends KioskTest {

    @Test
    public void categoryPageGreetsTheCustomerAndOpensACategoryOfTheStore() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam");

        String screen = device.screen();
        assertTrue(screen, screen.contains("Hi Sam") && screen.contains("Coffee & tea") && screen.contains("Food"));
        // With an empty cart the VIEW CART bar is absent; later tests see it once an item is
        // added.
        assertFalse(screen.contains("VIEW CART"));

        device.click("Food");
        assertTrue(device.activity() instanceof ProductsActivity);
        assertTrue(device.screen().contains("Blueberry muffin"));
    }

    @Test
    public void theStoreMenuListsTheStoresOfTheBusiness() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam");

        ((MainActivity) device.activity()).openStoreActivity();
        device.settle();

        assertTrue(device.activity() instanceof BusinessStoresActivity);
        // Two storeLocationText views mean one row for each store of the business in the paid
        // data.
        assertEquals(2, device.findAll("storeLocationText").size());
        assertTrue(device.screen(), device.screen().contains("Harbour Cafe Pier"));
    }

    @Test
    public void exitWithItemsInTheCartAsksFirstThenReturnsToTheLandingPage() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam").click("Food").click("Blueberry muffin").click("Add to Cart");
        assertTrue(device.activity() instanceof MainActivity);
        assertTrue(device.screen().contains("VIEW CART"));

        // With items in the cart, the first Exit only opens a confirmation, and Cancel keeps the
        // order.
        device.click("Exit");
        assertTrue(device.screen(), device.screen().contains("There are items in the Cart. Are you sure you want to exit?"));
        device.click("Cancel");
        assertTrue(device.activity() instanceof MainActivity);

        // The second Exit is the dialog's button, which leaves for the landing page.
        device.click("Exit").click("Exit");
        assertTrue(device.activity() instanceof KioskLandingPage);
        assertTrue(device.screen().contains("Start Order"));
    }

    @Test
    public void withoutStoreSelectionEveryStoreIsListedUntilTheCartTiesTheMenuToOne() {
        boot(MENU_DATA);
        activate().click("To Go");
        // Before anything is in the cart the menu lists every store's categories, so Food appears
        // more than once and the first one is picked below.
        assertTrue(device.screen().contains("Choose from Harbour Cafe Pier"));

        device.click(device.findAll("Food").get(0)).click("Blueberry muffin").click("Add to Cart").click("Continue shopping").click("Back");

        String screen = device.screen();
        // Once the cart holds an item from one store, the other store's items are refused and only
        // one Food category is left.
        assertTrue(screen, screen.contains("Items from Harbour Cafe Pier cannot be added to this order."));
        assertFalse(screen.contains("Choose from Harbour Cafe Pier"));
        assertEquals(1, device.findAll("Food").size());
    }

    @Test
    public void anAgeLimitedCategoryOpensOnlyOnceTheCustomerConfirmsTheirAge() {
        boot(MENU_DATA);
        activate().click("To Go");

        device.click("Coffee & tea");
        // The age question blocks the category; No shows the refusal, and Got it stays on the
        // category screen.
        assertTrue(device.screen(), device.screen().contains("You must be 18 or older to buy items in this category."));
        device.click("No");
        assertTrue(device.screen().contains("Sorry! You are not allowed to purchase alcohol"));
        device.click("Got it");
        assertTrue(device.activity() instanceof MainActivity);

        // Yes opens the products; after Back the same category opens with no question, since the
        // answer is kept for the session.
        device.click("Coffee & tea").click("Yes");
        assertTrue(device.activity() instanceof ProductsActivity);
        device.click("Back").click("Coffee & tea");
        assertTrue("asked once a session", device.activity() instanceof ProductsActivity);
    }

    @Test
    public void searchSuggestsProductsByNameAndOpensTheChosenOneOnlyFromTheCartsStoreOnceItHasItems() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam").click("Search").type("search_src_text", "muf");
        // Before the cart has items, the search finds the muffin once for each of the two stores.
        assertEquals("one a store", 2, device.findAll("Blueberry muffin").size());

        device.click("Blueberry muffin");
        assertTrue(device.activity() instanceof ProductDetailActivityV2);
        device.click("Add to Cart");
        assertEquals(1, CartHelper.getItemCount(app()));

        device.click("Search").type("search_src_text", "muf");
        // After adding, the search shows only the muffin of the cart's store.
        assertEquals(1, device.findAll("Blueberry muffin").size());
    }
}
