package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.PaymentType;

/**
 * Completes a PayCorp payment by calling the redirect URL the payment page ended on.
 */
public class PayCorpPaymentCompleteAsyncTask extends PaymentCompleteAsyncTask {

    /**
     * Where a completion starts from: right after the payment page, from the incomplete-payment
     * screen, or from a retry the customer asked for.
     */
    public enum PaymentStartStage {
        INITAIL,
        PAYMENT_RETRY,
        USER_RETRY
    }

    public PayCorpPaymentCompleteAsyncTask(Activity activity, String redirectUrl, String transactionId, String amount,
                                           LinearLayout progressArea, TextView progressText, PaymentStartStage paymentStartStage) {
        super(activity, transactionId, amount, progressArea, progressText,
                paymentStartStage == PaymentStartStage.INITAIL, PaymentType.PAY_CORP, redirectUrl);
    }
}
