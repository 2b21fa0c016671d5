/*
 * Passes the caller's completion URL unchanged to the shared completion task, which makes the call
 * and routes the result to success, refusal or retry.
 */
package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.PaymentType;

/**
 * Completes a Jalrivik PGW payment through the completion URL of the payment.
 */
public class JalrivikPgwPaymentCompleteAsyncTask extends PaymentCompleteAsyncTask {

    public JalrivikPgwPaymentCompleteAsyncTask(Activity activity, String transactionId, String amount, LinearLayout progressArea,
                                               TextView progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage paymentStartStage,
                                               String completeUrl) {
        // Only INITAIL counts as a first attempt; other stages recreate the screen on failure
        // instead of storing a retry.
        super(activity, transactionId, amount, progressArea, progressText,
                paymentStartStage == PayCorpPaymentCompleteAsyncTask.PaymentStartStage.INITAIL, PaymentType.JALRIVIK_PGW,
                completeUrl);
    }
}
