package io.jalrivik.basic.async.task.payments;

import android.app.Activity;

import io.jalrivik.basic.rest.request.Request;
import io.jalrivik.basic.util.PaymentType;

/**
 * Initialises a WorldPay (CreditCall) payment for the placed order; the payment page opens in the
 * browser and the payment is validated from the incomplete-payment screen.
 */
public class WorldPayInitAsyncTask extends PaymentInitAsyncTask {

    public WorldPayInitAsyncTask(Activity activity, String transactionId, String amount) {
        super(activity, transactionId, amount, "creditcall", new Request());
    }

    @Override
    void openPaymentPage(String paymentWindowUrl) {
        openInBrowser(paymentWindowUrl, PaymentType.CREDIT_CALL, "creditcall/validate");
    }
}
