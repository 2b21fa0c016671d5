package io.jalrivik.basic.rest.response;

import java.util.List;

/**
 * Answer to a promo code reservation: the reservation (transaction) id and the discount, which
 * lists the order lines it applies to.
 */
public class PromoCodeReserveResponse {
    private String transactionId;
    private Discount discount;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Discount getDiscount() {
        return discount;
    }

    public void setDiscount(Discount discount) {
        this.discount = discount;
    }

    public static class Discount {
        private List<DiscountItem> discountedLineItems;

        public List<DiscountItem> getDiscountedLineItems() {
            return discountedLineItems;
        }

        public void setDiscountedLineItems(List<DiscountItem> discountedLineItems) {
            this.discountedLineItems = discountedLineItems;
        }
    }

    /**
     * An order line the discount applies to: its line item id, product and variant.
     */
    public static class DiscountItem {
        private String itemId;
        private String productId;
        private String variantId;

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getVariantId() {
            return variantId;
        }

        public void setVariantId(String variantId) {
            this.variantId = variantId;
        }
    }
}
