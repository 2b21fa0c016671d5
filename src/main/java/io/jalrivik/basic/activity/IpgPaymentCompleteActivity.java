package io.jalrivik.basic.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.payments.IpgPaymentCompleteAsyncTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentDialogHelper;
import io.jalrivik.basic.util.PaymentStartStage;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows the IPG (DTP) hosted payment window in a WebView. When the page redirects to the purchase's
 * dtp/complete path, the load is stopped and the payment is completed from the app with the
 * invoice id the redirect carries.
 */
public class IpgPaymentCompleteActivity extends BaseAppCompactActivity {

    private static String LOG_ACTIVITY = IpgPaymentCompleteActivity.class.getName();
    /**
     * Filled with the preferred store and the transaction id, the same values the payment window
     * URL is built from.
     */
    private String completePathFormat = "/business/%s/purchases/%s/payments/dtp/complete";
    private WebView webView;
    private LinearLayout progressBar;
    private TextView progressText;
    private Activity taskActivity;
    private PaymentDialogHelper paymentDialogHelper;
    private String amount;
    private String transactionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cas_payment_complete_screen);
        Bundle extras = getIntent().getExtras();
        taskActivity = this;
        transactionId = extras.getString("ORDER_TRX_ID_INTENT");
        amount = extras.getString("ORDER_AMOUNT_INTENT");
        // CheckoutActivityMain hands the IPG window over under the CAS key.
        String paymentWindowUrl = extras.getString("CAS_PAYMENT_WINDOW_URL");
        paymentDialogHelper = new PaymentDialogHelper();
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressCircleArea);
        progressText = findViewById(R.id.checkoutProcessingText);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebClient());
        webView.loadUrl(paymentWindowUrl);
    }

    /**
     * Leaving asks for confirmation first, because it removes the unpaid purchase.
     */
    @Override
    public void onBackPressed() {
        showRemoveTransactionDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showRemoveTransactionDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showRemoveTransactionDialog() {
        paymentDialogHelper.showVerificationDialogBox(this, webView, progressText, transactionId, progressBar);
    }

    private String getCompletePath() {
        return String.format(completePathFormat, ContextHelper.getBusinessPreferredStore(taskActivity), transactionId);
    }

    private class CustomWebClient extends WebViewClient {

        /**
         * The redirect to the complete path is not loaded: the app completes the payment with its
         * own authorised call instead. Every other URL loads in the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                URL redirectionUrl = new URL(url);
                if (redirectionUrl.getPath().equals(getCompletePath())) {
                    progressText.setText(getResources().getString(R.string.checkout_screen_checkout_payment_processing));
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    String invoiceId = CasPaymentCompleteActivity.getQueryMap(redirectionUrl.getQuery()).get("invoiceId");
                    new IpgPaymentCompleteAsyncTask(amount, transactionId, invoiceId, taskActivity, progressBar,
                            progressText, PaymentStartStage.INITAIL).execute("");
                    return true;
                }
            } catch (MalformedURLException exception) {
                Log.e(LOG_ACTIVITY, "Failed to Convert URL :" + exception.getCause());
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(LOG_ACTIVITY, "On Received SSL Error " + error.getUrl());
            paymentDialogHelper.showErrorSSLDialog(handler, taskActivity, progressText, transactionId, progressBar);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(getResources().getString(R.string.checkout_screen_checkout_waiting));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }
}
