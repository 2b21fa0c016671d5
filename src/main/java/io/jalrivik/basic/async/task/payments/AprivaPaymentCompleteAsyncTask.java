/*
 * Turns an Apriva request id into the completion call: the constructor builds the URL under the
 * purchase's payments path and passes it to the shared completion task, and the retry override
 * stores the request id in the retry details rather than a URL.
 */
package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.PaymentType;

/**
 * Completes an Apriva card payment with the request id the hosted payment page reported; a stored
 * retry keeps that request id.
 */
public class AprivaPaymentCompleteAsyncTask extends PaymentCompleteAsyncTask {

    private String aprivaRequestId;

    public AprivaPaymentCompleteAsyncTask(Activity activity, String transactionId, String amount, LinearLayout progressArea,
                                          String aprivaRequestId, TextView progressText,
                                          PayCorpPaymentCompleteAsyncTask.PaymentStartStage paymentStartStage) {
        // With request id "r9" the action is "apriva/complete?reqid=r9"; only the INITAIL stage
        // counts as a first attempt.
        super(activity, transactionId, amount, progressArea, progressText,
                paymentStartStage == PayCorpPaymentCompleteAsyncTask.PaymentStartStage.INITAIL, PaymentType.APRIVA,
                paymentUrl(activity, transactionId, "apriva/complete?reqid=" + aprivaRequestId));
        this.aprivaRequestId = aprivaRequestId;
    }

    @Override
    void saveRetryItem() {
        saveRetryItem(activity, PaymentType.APRIVA, null, transactionId, amount, aprivaRequestId);
    }
}
