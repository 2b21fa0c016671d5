package io.jalrivik.basic.async.task.payments;

import android.app.Activity;

import io.jalrivik.basic.rest.request.AprivaPaymentInitRequest;
import io.jalrivik.basic.util.PaymentType;

/**
 * Initialises a Jalrivik PGW card payment for the placed order with the amount to charge; the
 * payment page opens in the browser and is completed from the incomplete-payment screen.
 */
public class JalrivikPgwPaymentIntializeAsyncTask extends PaymentInitAsyncTask {

    public JalrivikPgwPaymentIntializeAsyncTask(Activity activity, String transactionId, String amount, AprivaPaymentInitRequest request) {
        super(activity, transactionId, amount, "jalrivik-pgw", request);
    }

    @Override
    void openPaymentPage(String paymentWindowUrl) {
        openInBrowser(paymentWindowUrl, PaymentType.JALRIVIK_PGW, "jalrivik-pgw/complete");
    }
}
