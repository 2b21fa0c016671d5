package io.jalrivik.basic.util.helper;

import io.jalrivik.basic.rest.domain.cache.PromotionalPrice;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Price rules shared by the product, cart and payment screens.
 */
public class CommonHelper {

    /**
     * Promotion dates come from the server in GMT, as the product screen also reads them.
     */
    private static final String PROMO_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Rounds half up to two decimals, so 12.5 gives "12.50".
     */
    public static String formatPrice(double price) {
        return BigDecimal.valueOf(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Adds the product's tax percentage when the business shows tax-inclusive prices, so 10.00 with
     * 15 percent gives 11.50. Otherwise the price is returned as it is.
     */
    public static double getTaxIncludedPrice(double price, double taxPercentage, boolean isTaxInclusive) {
        if (isTaxInclusive && taxPercentage > 0) {
            return price + (price * taxPercentage / 100);
        }
        return price;
    }

    /**
     * True while now lies between the promotion's start and expiry dates, both inclusive. A
     * missing start or expiry leaves that side open. A missing promotion, or a date that cannot be
     * read, is not valid.
     */
    public static boolean validatePromoPeriod(PromotionalPrice promotionalPrice) {
        if (promotionalPrice == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(PROMO_DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date now = new Date();
        try {
            String startDate = promotionalPrice.getStartDate();
            if (startDate != null && !startDate.isEmpty() && now.before(format.parse(startDate))) {
                return false;
            }
            String expiryDate = promotionalPrice.getExpiryDate();
            if (expiryDate != null && !expiryDate.isEmpty() && now.after(format.parse(expiryDate))) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        return true;
    }
}
