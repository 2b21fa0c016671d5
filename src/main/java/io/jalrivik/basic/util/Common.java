package io.jalrivik.basic.util;

import java.math.BigDecimal;

/**
 * Formatting shared by the price views and the printed receipt.
 */
public class Common {

    /**
     * Rounds half up to two decimals without a currency sign, so 2.345 gives "2.35" and 7 gives
     * "7.00".
     */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The same for an amount that arrives as text, such as a delivery charge. The text must be a
     * number.
     */
    public static String formatPrice(String price) {
        return formatPrice(Double.parseDouble(price));
    }
}
