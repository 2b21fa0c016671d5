/*
 * Opens ProductDetailActivity the way a notification does, with the product id in an intent extra,
 * and checks a product missing from the menu and a price that includes tax.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The product screen that a product-promotion notification opens (UserNotificationListAdapter). */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest extends KioskTest {

    /**
     * Starts the screen from the current activity with the id under PRODUCT_ID_INTENT, then
     * settles so it is shown before the assertions.
     */
    private void openFromANotification(String productId) {
        device.activity().startActivity(new Intent(device.activity(), ProductDetailActivity.class).putExtra("PRODUCT_ID_INTENT", productId));
        device.settle();
    }

    @Test
    public void aPromotedProductNoLongerOnTheMenuIsReportedAndTheScreenCloses() {
        boot(PAID_DATA);
        startOrder("Harbour Cafe", "Sam");

        openFromANotification("BIZ_1001_P_GONE");

        // An id that is not on the menu gives a toast and closes the screen, leaving MainActivity
        // on top.
        assertEquals("This product is no longer available.", device.toast());
        assertTrue(device.activity() instanceof MainActivity);
    }

    @Test
    public void aProductAddedAtItsPriceWithTaxCarriesTheTaxOfItsPriceBeforeTax() {
        // Harbour Cafe shows its prices with its 10 % tax here
        boot("src/test/resources/backend/tax-inclusive-data.json");
        startOrder("Harbour Cafe", "Sam");
        openFromANotification("BIZ_1001_P_MUFFIN");

        device.click("Add to cart").click("add2CartBtn");

        CartItem muffin = CartHelper.getItems(app()).get(0);
        // The cart keeps the price with tax, 4.18, and the tax worked from the price before tax:
        // 4.18 / 1.10 = 3.80, and 10 % of 3.80 is 0.38, whereas 10 % of 4.18 would be about 0.42.
        assertEquals(4.18, muffin.getVariant().getPrice(), 0.001);
        assertEquals(0.38, muffin.getTax(), 0.001);
    }
}
