/*
 * Reports a terminal payment outcome: a receipt split into lines before and after a signature, a
 * status with an error message, and the checkout result as purchaseEntry. The outer class only
 * holds and prints these parts, while the nested types define the receipt and status shapes.
 */
package io.jalrivik.basic.rest.response;

import java.io.Serializable;

public class TerminalPaymentResponse {

    private PaymentReceipt paymentReceipt;
    private TerminalPaymentStatus paymentStatus;

    private CheckoutResponse purchaseEntry;

    public PaymentReceipt getPaymentReceipt() {
        return paymentReceipt;
    }

    public void setPaymentReceipt(PaymentReceipt paymentReceipt) {
        this.paymentReceipt = paymentReceipt;
    }

    public CheckoutResponse getPurchaseEntry() {
        return purchaseEntry;
    }

    public void setPurchaseEntry(CheckoutResponse purchaseEntry) {
        this.purchaseEntry = purchaseEntry;
    }

    public TerminalPaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(TerminalPaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Static nested, so it can be created without an outer instance; both arrays are stored and
     * returned by reference, with no copy.
     */
    public static class PaymentReceipt implements Serializable{
        private String[] linesBeforeSignature;
        private String[] linesAfterSignature;

        public String[] getLinesBeforeSignature() {
            return linesBeforeSignature;
        }

        public void setLinesBeforeSignature(String[] linesBeforeSignature) {
            this.linesBeforeSignature = linesBeforeSignature;
        }

        public String[] getLinesAfterSignature() {
            return linesAfterSignature;
        }

        public void setLinesAfterSignature(String[] linesAfterSignature) {
            this.linesAfterSignature = linesAfterSignature;
        }
    }

    public enum PaymentStatus{
        SUCCESS,ERROR,DECLINED
    }

    /**
     * An inner class, not static, so it can only be created through an existing
     * TerminalPaymentResponse, as in response.new TerminalPaymentStatus(); status is a plain
     * String, so any text is accepted.
     */
    public class TerminalPaymentStatus implements Serializable{

        private String errorMessage;
        private String status;

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            return "TerminalPaymentStatus{" + "errorMessage='" + errorMessage + '\'' + ", status='" + status + '\'' + '}';
        }
    }

    /**
     * PaymentReceipt has no toString of its own, so it prints in Object's default
     * class-name-and-hash form, while the status prints its two fields.
     */
    @Override
    public String toString() {
        return "TerminalPaymentResponse{" + "purchaseEntry=" + purchaseEntry + ", paymentReceipt=" + paymentReceipt + ", paymentStatus=" + paymentStatus + '}';
    }
}
