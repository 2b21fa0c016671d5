/*
 * Covers the product list of a category: its rows and prompts, sub-categories, the tag filter, the
 * kitchen wait banner and the rule that hides a variant while one of its disabled duration groups
 * applies. Most tests act through the device. placeOrder posts purchases straight to the backend
 * with the kiosk's token. The last test calls CartHelper.getDurationGroupVisibility directly on
 * objects built with Gson.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.activity.productDetail.ProductDetailActivityV2;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.utils.calc.pricing.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A category's products, its sub-categories and tags, and the way to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductsActivityTest extends KioskTest {

    @Test
    public void aCategoryListsItsProductsAndViewCartOpensTheCart() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam").click("Coffee & tea");

        String screen = device.screen();
        // Each row reads name, quantity already in the cart, then price, so 0 means the cart holds
        // none of that product.
        assertTrue(screen, screen.contains("Latte\n0\n$4.00") && screen.contains("Pot of tea\n0\n$3.50"));
        assertTrue(screen.contains("Please Choose an Item"));
        assertFalse(screen.contains("VIEW CART"));

        device.click("Pot of tea");
        assertTrue(device.activity() instanceof ProductDetailActivityV2);
        device.click("Add to Cart").click("Coffee & tea");
        // With an item in the cart, the prompt changes to offer checkout.
        assertTrue(device.screen(), device.screen().contains("Choose Another Item or Checkout"));

        device.click("VIEW CART");
        assertTrue(device.activity() instanceof MainActivity);
        assertTrue(device.screen(), device.screen().contains("My Cart") && device.screen().contains("Pot of tea"));
    }

    @Test
    public void aSubCategoryOpensItsOwnProductsAndBackReturnsToItsParent() {
        boot(MENU_DATA);
        activate().click("To Go").click(device.findAll("Coffee & tea").get(0));
        // The parent category lists Tea as a sub-category, and not that sub-category's products.
        assertTrue(device.screen(), device.screen().contains("Categories\nTea"));
        assertFalse(device.screen().contains("Pot of tea"));

        device.click("Tea");
        assertTrue(device.screen(), device.screen().contains("Pot of tea"));
        assertFalse(device.screen().contains("Latte"));

        // Back from the sub-category returns to the parent's product list, not to the category
        // screen.
        device.click("Back");
        assertTrue(device.activity() instanceof ProductsActivity);
        assertTrue(device.screen().contains("Latte"));
    }

    @Test
    public void theTagBarFiltersTheProducts() {
        boot(MENU_DATA);
        // This store's category asks the age question first, so Yes is needed to reach the list.
        activate().click("To Go").click("Coffee & tea").click("Yes");
        assertTrue(device.screen(), device.screen().contains("All\nHot drinks\nCold drinks"));

        device.click("Cold drinks");
        assertTrue(device.screen().contains("Iced latte"));
        // The surrounding newlines make this match only a line that is exactly Latte.
        assertFalse(device.screen().contains("\nLatte\n"));

        device.click("All");
        assertTrue(device.screen().contains("\nLatte\n") && device.screen().contains("Iced latte"));
    }

    /** An order placed at the store by this kiosk, straight at the backend. */
    private void placeOrder(String store) throws IOException {
        // The request goes to the backend's purchases endpoint for the store, authorised by the
        // token that activation stored.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + backend.port() + "/business/" + store + "/purchases").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "Bearer " + ContextHelper.getUserToken(app()));
        try (OutputStream out = connection.getOutputStream()) {
            // One pot of tea with one add-on, sent as JSON.
            out.write("{\"purchases\": [{\"productId\": \"P_TEA\", \"variantId\": \"TEA_POT\", \"quantity\": 1, \"addOnSubTypeIds\": [\"TEA_GREEN\"]}]}".getBytes(StandardCharsets.UTF_8));
        }
        // Any response other than 200 fails the test here, rather than leaving the banner with
        // fewer orders than expected.
        assertEquals(200, connection.getResponseCode());
    }

    @Test
    public void theKitchenBannerTellsTheWaitForTheStoresOpenOrders() throws IOException {
        boot(PAID_DATA);
        activate();
        // Two orders are placed before the customer's order starts, so the banner has them to
        // count when the category opens.
        placeOrder("BIZ_1001");
        placeOrder("BIZ_1001");

        device.click("Start Order").click("Harbour Cafe").type("nameEditText", "Sam").click("Start").click("Coffee & tea");
        assertTrue(device.screen(), device.screen().contains("Orders are ready in about 8 minutes"));
    }

    @Test
    public void aVariantIsHiddenOnlyWhileOneOfItsDisabledGroupsApplies() {
        Gson gson = new Gson();
        // Gson reads this JSON leniently, so keys and values need no quotes; the variant's only
        // disabled group is EVENINGS.
        ProductVariantTypeCache large = gson.fromJson("{disabledGroups: [{groupId: EVENINGS}]}", ProductVariantTypeCache.class);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted in the same zone that is passed to getDurationGroupVisibility,
        // so both agree on the day even when the test machine runs in another zone.
        day.setTimeZone(TimeZone.getTimeZone("Australia/Sydney"));
        // The anonymous TypeToken subclass keeps the list's element type, so Gson builds Duration
        // objects.
        Type durations = new TypeToken<ArrayList<Duration>>() {}.getType();

        ArrayList<Duration> eveningsToday = gson.fromJson("[{id: EVENINGS, priority: 1, specificDates: ['" + day.format(new Date()) + "']}]", durations);
        ArrayList<Duration> eveningsOnAnotherDay = gson.fromJson("[{id: EVENINGS, priority: 1, specificDates: ['2024-03-04']}]", durations);

        // false hides the variant while EVENINGS applies today; with the other date in the list it
        // stays visible.
        assertFalse(CartHelper.getDurationGroupVisibility(large, eveningsToday, "Australia/Sydney"));
        assertTrue(CartHelper.getDurationGroupVisibility(large, eveningsOnAnotherDay, "Australia/Sydney"));
    }
}
