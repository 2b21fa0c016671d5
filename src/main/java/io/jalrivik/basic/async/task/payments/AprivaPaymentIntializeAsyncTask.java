package io.jalrivik.basic.async.task.payments;

import android.app.Activity;

import io.jalrivik.basic.activity.AprivaPaymentWebViewActivity;
import io.jalrivik.basic.rest.request.AprivaPaymentInitRequest;

/**
 * Initialises an Apriva card payment for the placed order with the amount to charge, then opens
 * the hosted payment page in the Apriva web view.
 */
public class AprivaPaymentIntializeAsyncTask extends PaymentInitAsyncTask {

    public AprivaPaymentIntializeAsyncTask(Activity activity, String transactionId, String amount, AprivaPaymentInitRequest request) {
        super(activity, transactionId, amount, "apriva", request);
    }

    @Override
    void openPaymentPage(String paymentWindowUrl) {
        openPaymentScreen(AprivaPaymentWebViewActivity.class, "PAY_CORP_PAYMENT_WINDOW_URL", paymentWindowUrl);
    }
}
