package io.jalrivik.basic.util;

import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.TerminalPaymentResponse;

public class StarPrinterQueueItem {

    private String businessId;
    private CheckoutResponse checkoutResponse;
    private TerminalPaymentResponse.PaymentReceipt cloudPaymentReceipt;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public StarPrinterQueueItem() {
    }


    public StarPrinterQueueItem(String businessId, CheckoutResponse checkoutResponse, TerminalPaymentResponse.PaymentReceipt cloudPaymentReceipt) {
        this.businessId = businessId;
        this.checkoutResponse = checkoutResponse;
        this.cloudPaymentReceipt = cloudPaymentReceipt;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public CheckoutResponse getCheckoutResponse() {
        return checkoutResponse;
    }

    public void setCheckoutResponse(CheckoutResponse checkoutResponse) {
        this.checkoutResponse = checkoutResponse;
    }

    public TerminalPaymentResponse.PaymentReceipt getCloudPaymentReceipt() {
        return cloudPaymentReceipt;
    }

    public void setCloudPaymentReceipt(TerminalPaymentResponse.PaymentReceipt cloudPaymentReceipt) {
        this.cloudPaymentReceipt = cloudPaymentReceipt;
    }

    @Override
    public String toString() {
        return "StarPrinterQueueItem{" +
            "businessId='" + businessId + '\'' +
            ", checkoutResponse=" + checkoutResponse +
            ", cloudPaymentReceipt=" + cloudPaymentReceipt +
            '}';
    }
}
