package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.PaymentStartStage;
import io.jalrivik.basic.util.PaymentType;

/**
 * Validates a CAS (TAP) web payment through its validate URL, a full URL as built by
 * CasPaymentCompleteActivity and kept in the stored retry.
 */
public class CasPaymentValidateAsyncTask extends PaymentCompleteAsyncTask {

    public CasPaymentValidateAsyncTask(String amount, String transactionId, String validateUrl, Activity activity,
                                       LinearLayout progressArea, TextView progressText, PaymentStartStage paymentStartStage) {
        super(activity, transactionId, amount, progressArea, progressText,
                paymentStartStage == PaymentStartStage.INITAIL, PaymentType.CAS, validateUrl);
    }
}
