package io.jalrivik.basic.async.task.payments;

import android.app.Activity;

import io.jalrivik.basic.rest.request.NMIPaymentInitRequest;
import io.jalrivik.basic.util.PaymentType;

/**
 * Initialises an NMI card payment for the placed order with the amount to charge; the payment page
 * opens in the browser and is completed from the incomplete-payment screen.
 */
public class NMIPaymentInitializeAsyncTask extends PaymentInitAsyncTask {

    public NMIPaymentInitializeAsyncTask(Activity activity, NMIPaymentInitRequest request, String transactionId, String amount) {
        super(activity, transactionId, amount, "nmi", request);
    }

    @Override
    void openPaymentPage(String paymentWindowUrl) {
        openInBrowser(paymentWindowUrl, PaymentType.NMI, "nmi/complete");
    }
}
