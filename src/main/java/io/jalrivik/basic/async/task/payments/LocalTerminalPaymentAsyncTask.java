/*
 * Starts a payment on a local terminal for one checkout: on a background thread it builds a
 * LocalTerminalPaymentHelper from the business info and main activity, initialises it, and asks it
 * to run the checkout's transaction with the given access token. Progress and the final outcome go
 * to the IPaymentProgressListener rather than through the task result. Failures from
 * initialisation or from thrown exceptions are reported to that listener as
 * ServiceResponse.failure(), called on the background thread.
 */
package io.jalrivik.basic.async.task.payments;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.payment.LocalTerminalPaymentHelper;
import io.jalrivik.terminal.paymentsdk.IPaymentProgressListener;
import io.jalrivik.terminal.paymentsdk.ITerminalPaymentHelper;
import io.jalrivik.terminal.paymentsdk.ServiceResponse;

public class LocalTerminalPaymentAsyncTask extends AsyncTask<String, Activity, Object> {
    private MainActivity mainActivity;
    private CheckoutResponse checkoutResponse;
    private BusinessInfo businessInfo;
    private String accessToken;
    /**
     * Receives this task's own failure reports and is also handed to invokeTransaction for the
     * terminal's reports.
     */
    private IPaymentProgressListener paymentProgressListener;
    private static final String TAG = LocalTerminalPaymentAsyncTask.class.getSimpleName();

    public LocalTerminalPaymentAsyncTask(final MainActivity mainActivity, final CheckoutResponse checkoutResponse, final BusinessInfo businessInfo, final String accessToken, final IPaymentProgressListener paymentProgressListener) {
        this.mainActivity = mainActivity;
        this.checkoutResponse = checkoutResponse;
        this.businessInfo = businessInfo;
        this.accessToken = accessToken;
        this.paymentProgressListener = paymentProgressListener;
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            // The helper only becomes usable after init(); the null check below relies on init()
            // returning it.
            ITerminalPaymentHelper paymentHelper = new LocalTerminalPaymentHelper(businessInfo, mainActivity).init();
            // If init() yields null, no transaction is invoked and the listener gets the failure.
            if (paymentHelper == null) {
                paymentProgressListener.failure(ServiceResponse.failure());
                return "";
            }
            // Only the transaction id from the checkout response is passed on, together with the
            // access token.
            paymentHelper.invokeTransaction(checkoutResponse.getTransactionId(), accessToken, paymentProgressListener);
        } catch (Exception e) {
            // Logged at error level with the stack trace before the listener is told, so a failed
            // invokeTransaction is also reported as failure.
            Log.e(TAG, e.getMessage(), e);
            paymentProgressListener.failure(ServiceResponse.failure());
        }
        // Every path returns an empty string; the outcome reaches the caller through the listener.
        return "";
    }
}
