package io.jalrivik.basic.activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import host.Device;
import io.jalrivik.basic.KioskTest;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;

/**
 * Base of the checkout tests: an activated kiosk, an order started at Harbour Cafe as Ann (or a
 * given customer), items put in the cart through CartHelper as the product screen puts them, and
 * the cart opened from the category screen's VIEW CART.
 */
public abstract class OrderingTest extends KioskTest {

    static CartItem latte(int quantity) {
        return item("BIZ_1001_P_LATTE", "Latte", "Size", "LATTE_S", "Small", 4.0, quantity);
    }

    static CartItem muffin(int quantity) {
        return item("BIZ_1001_P_MUFFIN", "Blueberry muffin", "[base]", "MUFFIN", "[base]", 3.8, quantity);
    }

    private static CartItem item(String productId, String name, String variantName, String sku, String type, double price, int quantity) {
        CartItemVariant variant = new CartItemVariant();
        variant.setLabel(variantName);
        variant.setTypeSku(sku);
        variant.setTypeName(type);
        variant.setPrice(price);
        CartItem item = new CartItem();
        item.setProductId(productId);
        item.setProductName(name);
        item.setImage("");
        item.setCurrency("$");
        item.setQuantity(quantity);
        item.setVariant(variant);
        item.setAddons(new ArrayList<CartItemAddon>());
        return item;
    }

    /** Boots on the data, activates, starts an order (with the mobile number when given) and opens the cart. */
    protected Device cart(String dataFile, String mobileNumber, CartItem... items) {
        return cart(dataFile, "Ann", mobileNumber, items);
    }

    protected Device cart(String dataFile, String customer, String mobileNumber, CartItem... items) {
        boot(dataFile);
        activate();
        device.click("Start Order").click("Harbour Cafe").type("nameEditText", customer);
        if (mobileNumber != null) {
            device.type("mobileNumberEditText", mobileNumber);
        }
        device.click("Start");
        for (CartItem item : items) {
            CartHelper.addItem(app(), item);
        }
        BusinessCacheHelper.saveCartBusinessStore(app(), "BIZ_1001");
        ((MainActivity) device.activity()).onCartItemUpdated();
        device.settle();
        return device.click("VIEW CART");
    }

    /** Checkout from the cart with the receipt sent to the contact (the only receipt method): ends on the quote dialog. */
    protected Device quote(String receiptContact) {
        return device.click("Checkout").type("userInputEditText", receiptContact).click("Send");
    }

    /** The purchases the backend recorded, oldest first. */
    protected List<JsonObject> purchases() {
        List<JsonObject> all = new ArrayList<>();
        for (String json : backend.purchases()) {
            all.add(new JsonParser().parse(json).getAsJsonObject());
        }
        return all;
    }
}
