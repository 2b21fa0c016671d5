package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.RemovePurchaseTransactionAsyncTask;

/**
 * Dialogs shown over a hosted payment page: confirming that the customer wants to leave the
 * payment, and asking what to do about a certificate error. Leaving either way removes the
 * unpaid purchase.
 */
public class PaymentDialogHelper {

    /**
     * Cancelling the purchase hides the page, removes the purchase and returns to the main screen.
     * Keeping it only closes the dialog.
     */
    public void showVerificationDialogBox(final Activity activity, final WebView webView, final TextView progressText,
                                          final String transactionId, final LinearLayout progressBar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_cancelation_dialog, null);
        builder.setView(view);
        final AlertDialog verificationDialog = builder.create();

        Button cancelPaymentButton = (Button) view.findViewById(R.id.payCorpPaymentCancelVerification);
        Button keepPaymentButton = (Button) view.findViewById(R.id.cancelPayCorpPaymentCancelFlow);

        cancelPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.setVisibility(View.GONE);
                progressText.setText(activity.getString(R.string.checkout_screen_cancel_purchase));
                verificationDialog.dismiss();
                new RemovePurchaseTransactionAsyncTask(activity, transactionId, progressBar, true, progressText).execute("");
            }
        });

        keepPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verificationDialog.dismiss();
            }
        });

        verificationDialog.show();
    }

    /**
     * Proceeding loads the page despite the error. Cancelling stops loading, removes the purchase
     * and closes the payment screen.
     */
    public void showErrorSSLDialog(final SslErrorHandler sslErrorHandler, final Activity activity, final TextView progressText,
                                   final String transactionId, final LinearLayout progressBar) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);
        builder.setView(view);
        final AlertDialog errorViewDialog = builder.create();

        Button proceedButton = (Button) view.findViewById(R.id.proceedButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sslErrorHandler.proceed();
                errorViewDialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sslErrorHandler.cancel();
                progressText.setText(activity.getString(R.string.checkout_screen_cancel_purchase));
                errorViewDialog.dismiss();
                new RemovePurchaseTransactionAsyncTask(activity, transactionId, progressBar, false, progressText).execute("");
            }
        });

        errorViewDialog.show();
    }
}
