package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.util.PaymentStartStage;
import io.jalrivik.basic.util.PaymentType;

/**
 * Completes an IPG (DTP) payment for the invoice id the payment window redirected with; a stored
 * retry keeps that invoice id as its url.
 */
public class IpgPaymentCompleteAsyncTask extends PaymentCompleteAsyncTask {

    private String invoiceId;

    public IpgPaymentCompleteAsyncTask(String amount, String transactionId, String invoiceId, Activity activity,
                                       LinearLayout progressArea, TextView progressText, PaymentStartStage paymentStartStage) {
        super(activity, transactionId, amount, progressArea, progressText,
                paymentStartStage == PaymentStartStage.INITAIL, PaymentType.IPG,
                paymentUrl(activity, transactionId, "dtp/complete") + "?invoiceId=" + invoiceId);
        this.invoiceId = invoiceId;
    }

    @Override
    void saveRetryItem() {
        saveRetryItem(activity, PaymentType.IPG, invoiceId, transactionId, amount, null);
    }
}
