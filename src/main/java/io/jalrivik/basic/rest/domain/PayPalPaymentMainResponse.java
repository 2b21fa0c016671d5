package io.jalrivik.basic.rest.domain;

/**
 * The part of a PayPal payment confirmation the app reads: the payment response and its id.
 */
public class PayPalPaymentMainResponse {

    private PaymentResponse response;

    public PaymentResponse getResponse() {
        return response;
    }

    /**
     * The confirmed payment; id is PayPal's payment id.
     */
    public static class PaymentResponse {

        private String id;

        public String getId() {
            return id;
        }
    }
}
