/*
 * Hands the caller's NMI completion URL to the shared completion task, which calls it and routes
 * the outcome; no override changes what a retry stores.
 */
package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.PaymentType;

/**
 * Completes an NMI card payment through the completion URL of the payment.
 */
public class NMIPaymentCompleteAsyncTask extends PaymentCompleteAsyncTask {

    public NMIPaymentCompleteAsyncTask(Activity activity, String completeUrl, String transactionId, String amount,
                                       LinearLayout progressArea, TextView progressText,
                                       PayCorpPaymentCompleteAsyncTask.PaymentStartStage paymentStartStage) {
        // Any stage but INITAIL makes a failed call recreate the screen rather than store a retry.
        super(activity, transactionId, amount, progressArea, progressText,
                paymentStartStage == PayCorpPaymentCompleteAsyncTask.PaymentStartStage.INITAIL, PaymentType.NMI,
                completeUrl);
    }
}
