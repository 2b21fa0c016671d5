package io.jalrivik.basic.async.task.payments;

import android.app.Activity;

import io.jalrivik.basic.rest.request.PayCorpPaymentInitializeRequest;
import io.jalrivik.basic.util.PaymentType;

/**
 * Initialises a PayCorp card payment for the placed order with the amount to charge; the payment
 * page opens in the browser and is completed from the incomplete-payment screen.
 */
public class PayCorpPaymentInitializeAsyncTask extends PaymentInitAsyncTask {

    public PayCorpPaymentInitializeAsyncTask(Activity activity, PayCorpPaymentInitializeRequest request, String transactionId, String amount) {
        super(activity, transactionId, amount, "paycorp", request);
    }

    @Override
    void openPaymentPage(String paymentWindowUrl) {
        openInBrowser(paymentWindowUrl, PaymentType.PAY_CORP, "paycorp/complete");
    }
}
