package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.async.task.RemovePurchaseTransactionAsyncTask;
import io.jalrivik.basic.util.PaymentType;

/**
 * Validates a WorldPay (CreditCall) payment for the purchase. A refused payment also removes the
 * unpaid purchase when the customer is not known to have paid.
 */
public class WorldPayCompleteAsyncTask extends PaymentCompleteAsyncTask {

    private boolean hasPaid;

    public WorldPayCompleteAsyncTask(Activity activity, String transactionId, String amount, LinearLayout progressArea,
                                     TextView progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage paymentStartStage,
                                     boolean hasPaid) {
        super(activity, transactionId, amount, progressArea, progressText,
                paymentStartStage == PayCorpPaymentCompleteAsyncTask.PaymentStartStage.INITAIL, PaymentType.CREDIT_CALL,
                paymentUrl(activity, transactionId, "creditcall/validate"));
        this.hasPaid = hasPaid;
    }

    /**
     * When the customer is not known to have paid, the refused purchase is removed, which also
     * returns to the main screen.
     */
    @Override
    void onRefused() {
        if (hasPaid) {
            startActivity(MainActivity.class);
        } else {
            new RemovePurchaseTransactionAsyncTask(activity, transactionId, progressArea, true, progressText).execute("");
        }
    }
}
