package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.PurchaseHistory;

import java.io.Serializable;

/**
 * A placed order: the purchase fields of PurchaseHistory plus the short order number that is shown
 * to the customer as the token. It travels between screens as an Intent extra.
 */
public class CheckoutResponse extends PurchaseHistory implements Serializable {
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public String toString() {
        return "CheckoutResponse{" +
                "orderNumber='" + orderNumber + '\'' +
                ", " + super.toString() +
                '}';
    }

    /**
     * Values of purchaseStatus, compared by name.
     */
    public enum PurchaseOrderStatus {
        TEMPORARY, PENDING, ACCEPTED, READY, COMPLETED, REJECTED
    }
}
