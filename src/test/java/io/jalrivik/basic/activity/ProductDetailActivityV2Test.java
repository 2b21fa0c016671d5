/*
 * Drives ProductDetailActivityV2 from a category into the cart and reads back what CartHelper
 * stored: the variant SKU and price, the add-on SKUs, the quantities and the cart's store. The
 * onlyCartLine and addOnSkus helpers turn the stored cart into values the assertions compare.
 * Other tests cover mandatory add-ons, the image viewer, the screen after adding, editing a line
 * and adding while offline.
 */
package io.jalrivik.basic.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.activity.productDetail.ProductDetailActivityV2;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A product's variants, add-ons and quantity into the cart, the screen after it, and editing a cart line. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityV2Test extends KioskTest {

    /**
     * Asserting a single line first makes a test fail at once if an edit or a repeated add created
     * a second line.
     */
    private CartItem onlyCartLine() {
        List<CartItem> items = CartHelper.getItems(app());
        assertEquals(1, items.size());
        return items.get(0);
    }

    /**
     * Keeps the add-ons in their stored order, so the comparisons with List.of depend on that
     * order.
     */
    private static List<String> addOnSkus(CartItem item) {
        List<String> skus = new ArrayList<>();
        for (CartItemAddon addon : item.getAddons()) {
            skus.add(addon.getAddonSku());
        }
        return skus;
    }

    @Test
    public void theChosenVariantAndAddOnsGoIntoTheCartAtTheirPrices() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam").click("Coffee & tea").click("Latte").click("Large");
        // Large alone gives a subtotal of $5.00.
        assertTrue(device.screen(), device.screen().contains("Subtotal\n$5.00"));

        device.click("Choose").click("Extra shot").click("Oat milk");
        // With both add-ons the total is $6.10, so together they add $1.10 to the variant.
        assertTrue(device.screen(), device.screen().contains("$6.10"));
        device.click("Add to Cart");

        assertEquals("Latte - Large was added to your cart.", device.toast());
        assertTrue(device.activity() instanceof MainActivity);
        CartItem line = onlyCartLine();
        assertEquals("LATTE_L", line.getVariant().getTypeSku());
        // The line keeps the variant price, 5.0, apart from the add-ons, which are stored as SKUs.
        assertEquals(5.0, line.getVariant().getPrice(), 0.001);
        assertEquals(List.of("EXTRA_SHOT", "OAT_MILK"), addOnSkus(line));
        // Adding also ties the cart to the business's store.
        assertEquals("BIZ_1001", BusinessCacheHelper.getCartBusinessStore(app()));
    }

    @Test
    public void aMandatoryAddOnMustBeChosenBeforeTheItemGoesIntoTheCart() {
        boot(MENU_DATA);
        activate().click("To Go").click(device.findAll("Food").get(0)).click("Cheese toastie").click("Add to Cart");
        // A mandatory group left empty blocks the add with a message naming the group, and nothing
        // enters the cart.
        assertTrue(device.screen(), device.screen().contains("Please choose the required options before adding this item to the cart.\nBread"));
        device.click("OK");
        assertEquals(0, CartHelper.getItemCount(app()));

        // Tapping Sourdough twice selects it and then clears it, so the add is refused again with
        // a different dialog.
        device.click("Choose").click("Sourdough").click("Sourdough").click("Add to Cart");
        assertTrue(device.screen(), device.screen().contains("An addon needs to be selected to add the item to the cart"));
        device.click("Please Select an addon");
        assertEquals(0, CartHelper.getItemCount(app()));

        // Selecting it once more lets the item in with that single add-on.
        device.click("Sourdough").click("Add to Cart");
        assertEquals(List.of("BREAD_SOURDOUGH"), addOnSkus(onlyCartLine()));
    }

    @Test
    public void withSeveralAddOnGroupsEachIsChosenInTurnAndTheMandatoryOneIsRequired() {
        boot(MENU_DATA);
        activate().click("To Go").click(device.findAll("Coffee & tea").get(0)).click("Latte").click("Large").click("Choose");
        // Both groups start with no option chosen; Cup is the mandatory one that the message below
        // names.
        assertTrue(device.screen(), device.screen().contains("Extras\nNo option selected\nCup\nNo option selected"));

        device.click("Add to Cart");
        assertTrue(device.screen(), device.screen().contains("Please choose the required options before adding this item to the cart.\nCup"));
        device.click("OK").click("Cup").click("Keep cup").click("Done");
        // Keep cup adds $0.30: $5.00 for Large becomes $5.30.
        assertTrue(device.screen(), device.screen().contains("Cup\nKeep cup") && device.screen().contains("$5.30"));

        device.click("Add to Cart");
        assertEquals(List.of("CUP_KEEP"), addOnSkus(onlyCartLine()));
    }

    @Test
    public void theProductImageOpensTheImageViewerAndCloseReturns() {
        boot(MENU_DATA);
        activate().click("To Go").click(device.findAll("Food").get(0)).click("Blueberry muffin").click("productImage");

        assertTrue(device.activity() instanceof ImageViewerActivity);
        // The viewer pages through two images of the product.
        assertEquals(2, ((ViewPager) device.find("imageViewerPager")).getAdapter().getCount());
        device.click("Close");
        assertTrue(device.activity() instanceof ProductDetailActivityV2);
    }

    @Test
    public void theQuantityGoesIntoTheCartAndTheSameChoiceAddsToItsLine() {
        boot(MENU_DATA);
        // a product with variants and no add-ons asks for the quantity in a dialog
        activate().click("To Go").click(device.findAll("Food").get(0)).click("Banana bread").click("Toasted").click("+");
        // Two toasted banana breads read $9.00, that is $4.50 each.
        assertTrue(device.screen(), device.screen().contains("$9.00\nQuantity\n−\n2\n+"));
        device.click("Add to Cart").click("Continue shopping");
        assertEquals(2, onlyCartLine().getQuantity());
        device.click("Banana bread").click("Toasted").click("Add to Cart").click("Continue shopping");
        // Adding the same variant again raises that line from 2 to 3 instead of making a second
        // line.
        assertEquals(3, onlyCartLine().getQuantity());

        // a product of one variant has its quantity on the screen; minus stops at one
        device.click("Blueberry muffin").click("-");
        // Minus at one leaves the quantity at 1.
        assertEquals("1", ((android.widget.TextView) device.find("quantityText")).getText().toString());
        device.click("+").click("+").click("Add to Cart");
        // Two plus taps make 3 muffins, so the cart holds 3 + 3 = 6 items over two lines.
        assertEquals(6, CartHelper.getItemCount(app()));
        assertEquals(2, CartHelper.getItems(app()).size());
    }

    @Test
    public void theScreenAfterAddToCartIsTheStoresChoice() {
        boot(MENU_DATA);
        activate().click("To Go");

        // the pier store (its categories ask for the age first) goes straight to the cart
        device.click("Food").click("Yes").click("Blueberry muffin").click("Add to Cart");
        // For this store, adding goes straight to the cart view inside MainActivity.
        assertTrue(device.activity() instanceof MainActivity);
        assertTrue(device.screen(), device.screen().contains("My Cart"));

        // the harbour store asks
        device.click("Clear").click("Clear Cart").click(device.findAll("Food").get(0)).click("Blueberry muffin").click("Add to Cart");
        // For the other store a message asks where to go next, and View cart leads to the same
        // cart view.
        assertTrue(device.screen(), device.screen().contains("Blueberry muffin was added to your cart."));
        device.click("View cart");
        assertTrue(device.activity() instanceof MainActivity);
        assertTrue(device.screen().contains("My Cart"));
    }

    @Test
    public void editingACartLineReplacesItInsteadOfAddingAnother() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam").click("Coffee & tea").click("Latte").click("Large").click("Choose")
                .click("Extra shot").click("Add to Cart").click("VIEW CART");

        // Tapping the cart line opens the product screen to edit that line.
        device.click("Latte");
        assertTrue(device.activity() instanceof ProductDetailActivityV2);
        device.click("Small");
        // Changing the variant keeps the add-on already chosen.
        assertTrue(device.screen(), device.screen().contains("Extras - Extra shot"));
        device.click("Update Cart");

        // Update Cart returns to the cart, and the single line now carries Small.
        assertTrue(device.screen(), device.screen().contains("My Cart") && device.screen().contains("(Size - Small)"));
        CartItem line = onlyCartLine();
        assertEquals("LATTE_S", line.getVariant().getTypeSku());
        assertEquals(List.of("EXTRA_SHOT"), addOnSkus(line));
    }

    @Test
    public void addingWhileOfflineEmptiesTheCartAndSendsTheCustomerBackToTheStart() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam").click("Food").click("Blueberry muffin").click("Add to Cart").click("Food").click("Blueberry muffin");
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes down while the product screen is open, with one muffin already in the
        // cart.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        device.click("Add to Cart");
        assertTrue(device.screen(), device.screen().contains("Error while connecting to internet. Please ask for assistance."));
        // The failed add empties the whole cart, including the item added while online.
        assertEquals(0, CartHelper.getItemCount(app()));

        device.click("Okay");
        // Okay ends the order at the landing page.
        assertTrue(device.activity() instanceof KioskLandingPage);
    }
}
