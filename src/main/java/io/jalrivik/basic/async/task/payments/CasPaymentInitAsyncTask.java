package io.jalrivik.basic.async.task.payments;

import android.app.Activity;

import io.jalrivik.basic.activity.CasPaymentCompleteActivity;
import io.jalrivik.basic.rest.request.Request;

/**
 * Initialises a CAS (TAP) web payment for the placed order, then opens the hosted payment page in
 * the CAS payment screen, which validates the payment when the page reports its result.
 */
public class CasPaymentInitAsyncTask extends PaymentInitAsyncTask {

    public CasPaymentInitAsyncTask(Activity activity, String transactionId, String amount) {
        super(activity, transactionId, amount, "tap", new Request());
    }

    @Override
    void openPaymentPage(String paymentWindowUrl) {
        openPaymentScreen(CasPaymentCompleteActivity.class, "CAS_PAYMENT_WINDOW_URL", paymentWindowUrl);
    }
}
