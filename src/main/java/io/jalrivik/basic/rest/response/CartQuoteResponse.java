/*
 * Extends a purchase record with two subtotal figures, one excluding and one including tax, so a
 * cart quote carries every inherited purchase field plus these amounts; both have plain setters
 * with no calculation here.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseHistory;

public class CartQuoteResponse  extends PurchaseHistory {
    /**
     * Amounts are doubles that start at 0.0 and are stored exactly as given; this class neither
     * derives one subtotal from the other nor rounds them to a currency scale.
     */
    private double taxExclusiveSubTotalAmount;
    private double taxInclusiveSubTotalAmount;

    public double getTaxExclusiveSubTotalAmount() {
        return taxExclusiveSubTotalAmount;
    }

    public void setTaxExclusiveSubTotalAmount(double taxExclusiveSubTotalAmount) {
        this.taxExclusiveSubTotalAmount = taxExclusiveSubTotalAmount;
    }

    public double getTaxInclusiveSubTotalAmount() {
        return taxInclusiveSubTotalAmount;
    }

    public void setTaxInclusiveSubTotalAmount(double taxInclusiveSubTotalAmount) {
        this.taxInclusiveSubTotalAmount = taxInclusiveSubTotalAmount;
    }

    /**
     * Reads the inherited purchase fields directly rather than through getters, which compiles
     * only because PurchaseHistory, in another package, exposes them to subclasses; renaming any
     * of them there breaks this method.
     */
    @Override
    public String toString() {
        return "CartQuoteResponse{" +
                "taxInclusiveSubTotalAmount=" + taxInclusiveSubTotalAmount +
                ", purchaseEntries=" + purchaseEntries +
                ", additionalComments='" + additionalComments + '\'' +
                ", collectionInfo=" + collectionInfo +
                ", purchaseDate='" + purchaseDate + '\'' +
                ", totalAmount=" + totalAmount +
                ", subTotalAmount=" + subTotalAmount +
                ", tax=" + tax +
                ", discount=" + discount +
                ", serviceCharge=" + serviceCharge +
                ", transactionId='" + transactionId + '\'' +
                ", currency=" + currency +
                ", purchaseStatus='" + purchaseStatus + '\'' +
                ", collectionMethod='" + collectionMethod + '\'' +
                ", paymentMethod='" + paymentMethod + '\'' +
                ", externalTransactionId='" + externalTransactionId + '\'' +
                ", deliveryCharge=" + deliveryCharge +
                ", deliveryInfo=" + deliveryInfo +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", totalProductDiscountAmount=" + totalProductDiscountAmount +
                ", promo=" + promo +
                ", payment=" + payment +
                ", dynamicEntries=" + dynamicEntries +
                ", additionalInfo=" + additionalInfo +
                '}';
    }
}
