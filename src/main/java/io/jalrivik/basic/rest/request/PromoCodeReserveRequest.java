/*
 * Asks whether an order total qualifies for a promotional code, optionally with line items. Three
 * constructors cover no values, amount plus code, or all three.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;

import java.util.List;

/**
 * Requests to check if a certain amount total is eligible for a promotional code discount
 */
public class PromoCodeReserveRequest extends Request {
    /**
     * A double that stays 0.0 after the no-argument constructor.
     */
    private double amount;
    private String promoCode;
    private List<PromoCodeReserveLineItem> lineItems;

    public PromoCodeReserveRequest() {
    }

    /**
     * Leaves lineItems null, so callers using this form send no line items.
     */
    public PromoCodeReserveRequest(double amount, String promoCode) {
        this.amount = amount;
        this.promoCode = promoCode;
    }

    public PromoCodeReserveRequest(double amount, String promoCode, List<PromoCodeReserveLineItem> lineItems) {
        this.amount = amount;
        this.promoCode = promoCode;
        // Keeps the caller's list reference, so later changes to that list show up in this
        // request.
        this.lineItems = lineItems;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public List<PromoCodeReserveLineItem> getLineItems() {
        return lineItems;
    }

    public void setLineItems(List<PromoCodeReserveLineItem> lineItems) {
        this.lineItems = lineItems;
    }
}
