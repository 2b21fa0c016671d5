/*
 * Hosts a web payment page in a WebView and watches its navigations for the results page of the
 * parent business. onCreate reads the transaction id, amount and payment window URL from the
 * intent extras and loads that URL. CustomWebClient compares each navigation's path with
 * urlFormat. On a match it hides the page, pulls refId from the query and starts
 * CasPaymentValidateAsyncTask against the validate endpoint; on any other page it keeps the page
 * visible. Back and the home button both open PaymentDialogHelper's verification dialog, and SSL
 * errors open its SSL dialog, with webView, the progress views and transactionId handed to it.
 */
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
import io.jalrivik.basic.async.task.payments.CasPaymentValidateAsyncTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentDialogHelper;
import io.jalrivik.basic.util.PaymentStartStage;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CasPaymentCompleteActivity extends BaseAppCompactActivity {

    private static String LOG_ACTIVITY = CasPaymentCompleteActivity.class.getName();
    private WebView webView;
    private LinearLayout progressBar;
    private TextView progressText;
    /**
     * Filled with the parent business id on each check, so id 42 gives
     * /business/42/tap/web-payments/results. Only the URL path is compared with it, so host and
     * query do not matter.
     */
    private String urlFormat = "/business/%s/tap/web-payments/results";
    /**
     * Holds this activity so the inner web client can pass it as a Context to the helpers and the
     * async task.
     */
    private Activity taskActivity;
    private PaymentDialogHelper paymentDialogHelper;
    private String amount;
    private String transactionId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cas_payment_complete_screen);
        // Starting this activity requires an intent with extras, and the three keys below are read
        // from it.
        Bundle extras = getIntent().getExtras();
        taskActivity = this;
        transactionId = extras.getString("ORDER_TRX_ID_INTENT");
        amount = extras.getString("ORDER_AMOUNT_INTENT");
        String paymentWindowUrl = extras.getString("CAS_PAYMENT_WINDOW_URL");
        paymentDialogHelper = new PaymentDialogHelper();
        webView = findViewById(R.id.webview);

        progressBar = findViewById(R.id.progressCircleArea);
        progressText = findViewById(R.id.checkoutProcessingText);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().  setJavaScriptEnabled(true);
        webView.loadUrl(paymentWindowUrl);
        webView.setWebViewClient(new CustomWebClient());
    }

    /**
     * Back does not close the screen; it opens the verification dialog for this transaction
     * instead.
     */
    @Override
    public void onBackPressed(){
        showRemoveTransactionDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow gets the same verification dialog as Back, and super still runs
        // afterwards.
        if(item.getItemId() == android.R.id.home){
            showRemoveTransactionDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showRemoveTransactionDialog() {
        paymentDialogHelper.showVerificationDialogBox(this, webView, progressText, transactionId, progressBar);
    }

    /**
     * Splits "a=1&b=2" into {a=1, b=2}. Values are not URL-decoded, and a repeated key keeps its
     * last value. Text after a second '=' is dropped. A pair without a value maps its name to
     * null, and a null query gives an empty map.
     */
    public static Map<String,String> getQueryMap(String query)
    {
        String[] params = query == null ? new String[0] : query.split("&");
        Map<String, String> map = new HashMap<String, String>();
        for (String param : params)
        {
            String[] pair = param.split("=");
            String name = pair[0];
            String value = pair.length > 1 ? pair[1] : null;
            map.put(name, value);
        }
        return map;
    }

    /**
     * Routes navigations of the payment page. The results page starts validation, and any other
     * page stays visible in the WebView.
     */
    private class CustomWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Rebuilt on every navigation from the cached parent business id, so a change in that
            // cache is picked up.
            String formattedUrl = String.format(urlFormat,BusinessCacheHelper.getParentBusinessId(taskActivity.getApplicationContext()));
            try {
                URL redirectionUrl = new URL(url);
                String path = redirectionUrl.getPath();
                // Only an exact path match counts. For parent id 42, path
                // /business/42/tap/web-payments/results with query refId=abc matches, while the
                // same path with a trailing slash would not.
                if(path.equals(formattedUrl)){
                    progressText.setText(getResources().getString(R.string.checkout_screen_checkout_payment_processing));
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    Map<String, String> queryParams = getQueryMap(redirectionUrl.getQuery());
                    // If the query has no refId, get returns null and String.format writes the
                    // text null into the endpoint.
                    String refId = queryParams.get("refId");
                    // The purchase is validated under the preferred store's business id, not the
                    // parent id used for the path match.
                    String businessId = ContextHelper.getBusinessPreferredStore(taskActivity);
                    String paymentVerifyEndPoint = Property.APITIZER_API_URL + String.format(
                            "/business/%s/purchases/%s/payments/tap/validate?refId=%s", businessId, transactionId, refId);
                    // Spaces from the ids or refId become %20 so the endpoint stays a valid URL;
                    // no other characters are encoded.
                    paymentVerifyEndPoint = paymentVerifyEndPoint.replace(" ","%20");
                    new CasPaymentValidateAsyncTask(amount,transactionId, paymentVerifyEndPoint,taskActivity,progressBar,
                            progressText, PaymentStartStage.INITAIL).execute("");
                    // Returning true stops the WebView from loading the results page itself, and
                    // the async task takes over from here.
                    return true;
                }else {
                    // Any other page is shown again, undoing the hiding done in onPageStarted.
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            } catch (MalformedURLException exception) {
                Log.e(LOG_ACTIVITY, "Failed to Convert URL :" + exception.getCause());
                // An unparsable URL is left to the WebView to load.
                return false;
            }
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(LOG_ACTIVITY,"On Received SSL Error " + error.getUrl());
            // super is not called, so WebView's default cancel does not run here. The handler goes
            // to the dialog helper, and the pending load waits on what is done with it.
            paymentDialogHelper.showErrorSSLDialog(handler, taskActivity, progressText, transactionId, progressBar);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Every page load first hides the WebView behind the waiting text; onPageFinished
            // decides whether to show it again.
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(getResources().getString(R.string.checkout_screen_checkout_waiting));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            String formattedUrl = String.format(urlFormat,BusinessCacheHelper.getParentBusinessId(taskActivity.getApplicationContext()));
            try {
                URL redirectionUrl = new URL(url);
                String path = redirectionUrl.getPath();
                // The results page stays hidden behind the progress area while validation runs,
                // and other pages become visible.
                if(path.equals(formattedUrl)){
                    progressBar.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            } catch (MalformedURLException e) {
                // On a bad URL the views keep the state onPageStarted set, with the WebView
                // hidden.
                e.printStackTrace();
            }

        }

    }

}
