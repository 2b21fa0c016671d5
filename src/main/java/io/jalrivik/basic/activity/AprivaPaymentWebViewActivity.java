/*
 * Runs a hosted payment page inside a WebView and turns the page's result into a
 * payment-completion request. onCreate reads the page URL, order transaction id and amount from
 * the launching intent, shows the progress area, configures the WebView, and loads the page with a
 * JavaScript bridge named INTERFACE and a CustomWebClient. Each time a page finishes loading, the
 * client injects script that passes the innerHTML of the divManualCreditSaleResponse element to
 * processContent. processContent parses that text as JSON and starts
 * AprivaPaymentCompleteAsyncTask on the UI thread with the unique identifier it finds. Main-frame
 * load errors and SSL errors remove the pending transaction and close the screen, while back and
 * up open a confirmation dialog that can return to MainActivity.
 */
package io.jalrivik.basic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.RemovePurchaseTransactionAsyncTask;
import io.jalrivik.basic.async.task.payments.AprivaPaymentCompleteAsyncTask;
import io.jalrivik.basic.async.task.payments.PayCorpPaymentCompleteAsyncTask;
import io.jalrivik.basic.rest.response.AprivaTransactionResponse;
import io.jalrivik.basic.util.ContextHelper;

@SuppressLint("LongLogTag")
public class AprivaPaymentWebViewActivity extends BaseAppCompactActivity {

    /**
     * Tag for every Log.d call in this class, including those made from the inner web client.
     */
    private static String LOG_ACTIVITY = "AprivaPaymentWebViewActivity";

    private WebView webView;
    private TextView progressText;
    private LinearLayout progressBar;

    private String businessId;
    /**
     * Both are copied from the intent in onCreate; transactionId goes to the removal task and the
     * completion task, and amount goes to the completion task only.
     */
    private String amount;
    private String transactionId;
    /**
     * Set to this in onCreate and used as the context for tasks, dialogs, finish and
     * startActivity.
     */
    private Activity taskActivity;





    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.apriva_payment_complete_screen);
        getSupportActionBar().setTitle(getString(R.string.pay_with_credit_card_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The launching intent must carry extras; if it has none, getExtras returns null and the
        // next getString call throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        taskActivity = this;



        // These keys must match what the launching code puts in the intent; a missing key yields
        // null, and a null URL reaches loadUrl at the end of onCreate.
        String apriviWebViewURL = bundle.getString("PAY_CORP_PAYMENT_WINDOW_URL");
        transactionId = bundle.getString("ORDER_TRX_ID_INTENT");
        amount = bundle.getString("ORDER_AMOUNT_INTENT");


        webView = (WebView) findViewById(R.id.webview);
        progressBar = (LinearLayout) findViewById(R.id.progressCircleArea);
        progressText = (TextView) findViewById(R.id.checkoutProcessingText);
        businessId = ContextHelper.getBusinessPreferredStore(taskActivity);


        // The page stays hidden behind the progress area until onPageFinished swaps the two views.
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        progressText.setText(taskActivity.getResources().getString(R.string.checkout_screen_checkout_waiting));



        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Hardware layer on KitKat and later, software layer before
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // Set up web view
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This call replaces the one above it, so ON_DEMAND is the plugin state that takes effect.
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAcceptThirdPartyCookies exists only from API 21, so older devices keep the
            // WebView default.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.loadUrl(apriviWebViewURL);
        // The name INTERFACE must match the window.INTERFACE reference in the script that
        // onPageFinished injects, or processContent is never reached.
        webView.addJavascriptInterface(new MyJavaScriptInterface(), "INTERFACE");
        webView.setWebViewClient(new CustomWebClient());


    }


    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; the user must confirm in the dialog.
        showVerificationDialogBox();
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        // Only the up button is intercepted here; other items fall straight through to super.
        if (itemId == android.R.id.home) {
            showVerificationDialogBox();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a custom-layout dialog. The payCorpPaymentCancelVerification button abandons the
     * payment: it hides the page, shows the cancel text and goes to MainActivity. The
     * cancelPayCorpPaymentCancelFlow button only closes the dialog, so the user stays on the page.
     */
    private void showVerificationDialogBox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_cancelation_dialog, null);
        builder.setView(view);

        final AlertDialog verificationDialog = builder.create();
        verificationDialog.show();

        Button continuePurchaseButton = (Button) view.findViewById(R.id.payCorpPaymentCancelVerification);
        Button cancelPurchaseButton = (Button) view.findViewById(R.id.cancelPayCorpPaymentCancelFlow);

        continuePurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.setVisibility(View.GONE);
                progressText.setText(AprivaPaymentWebViewActivity.this.getResources().getString(R.string.checkout_screen_cancel_purchase));
                verificationDialog.dismiss();
                startMainActivity();
            }
        });

        cancelPurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verificationDialog.dismiss();
            }
        });

        verificationDialog.show();
    }

    private void removeTransaction() {
        // The removal task is given the progress views and runs asynchronously, while finish is
        // called right after, so the task keeps running as the activity closes.
        RemovePurchaseTransactionAsyncTask removePurchaseTransactionAsyncTask = new RemovePurchaseTransactionAsyncTask(taskActivity, transactionId,  progressBar, false, progressText);
        removePurchaseTransactionAsyncTask.execute("");
        taskActivity.finish();
    }

    public void startMainActivity(){
        // finish is called before startActivity, but the intent is still launched from this
        // activity; no extra intent flags are set.
        Intent intent = new Intent(taskActivity, MainActivity.class);
        taskActivity.finish();
        taskActivity.startActivity(intent);
    }

    private void showErrorSSLDialog(final SslErrorHandler sslErrorHandler)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(taskActivity);

        View view = taskActivity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);
        builder.setView(view);

        final AlertDialog errorViewDialog = builder.create();

        Button proceedButton = (Button) view.findViewById(R.id.proceedButton);
        Button cancelButton = (Button) view.findViewById(R.id.cancelButton);

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sslErrorHandler.proceed();
                errorViewDialog.dismiss();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sslErrorHandler.cancel();
                removeTransaction();
                errorViewDialog.dismiss();
            }
        });


        errorViewDialog.show();
    }



    /**
     * Toggles between the progress area and the page on every navigation: each start hides the
     * page and each finish shows it.
     */
    private class CustomWebClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(LOG_ACTIVITY, "Finished Url :" +  url);
            // Runs after every finished page, not only the result page. If the element is absent,
            // getElementById returns null, reading innerHTML throws inside the page script, and
            // the bridge is never called.
            view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementById('divManualCreditSaleResponse').innerHTML);");
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(LOG_ACTIVITY, "Started Url :" +  url);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText(AprivaPaymentWebViewActivity.this.getResources().getString(R.string.checkout_screen_checkout_payment_processing));
            webView.setVisibility(View.GONE);
        }



        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Handle error
            if (!request.isForMainFrame()) {
                return;
            }
            Log.d(LOG_ACTIVITY, "Error Loading  :");
            Toast.makeText(getApplicationContext(), "Payment Provider failed to load.Please try again later", Toast.LENGTH_SHORT).show();
            removeTransaction();
        }



        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler sslErrorHandler, SslError error) {
            Log.d(LOG_ACTIVITY, "SSL Error :");
            // The load is cancelled rather than allowed to proceed. The pending transaction is
            // then removed and the activity finishes.
            sslErrorHandler.cancel();
            Toast.makeText(getApplicationContext(), "Payment Provider failed to load.Please try again later", Toast.LENGTH_SHORT).show();
            removeTransaction();
        }



    }



    class MyJavaScriptInterface {

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void processContent(String aContent) {

            Gson gson = new Gson();

            try {
                // Expects JSON with transactionRequestData.uniqueIdentifier. Non-JSON text, such
                // as the page's raw HTML, or a missing field makes the parse or the getters throw.
                // The exception is swallowed, so nothing happens and the page stays visible.
                final AprivaTransactionResponse hostedPaymentStatus = gson.fromJson(aContent, AprivaTransactionResponse.class);
                aprivaCompleteRequest(hostedPaymentStatus.getTransactionRequestData().getUniqueIdentifier());


            } catch (final Exception e) {}
        }
    }


    /**
     * Called from the bridge thread, so the task is created there and the view changes and execute
     * are posted to the UI thread; AsyncTask.execute must run on the main thread.
     */
    private void aprivaCompleteRequest(String uniqueIdentifier){

        Log.d(LOG_ACTIVITY, "Sending Apriva Complete Request " +  uniqueIdentifier);
        final AprivaPaymentCompleteAsyncTask aprivaPaymentCompleteAsyncTask = new AprivaPaymentCompleteAsyncTask(this, transactionId, amount, progressBar, uniqueIdentifier, progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage.INITAIL);


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                aprivaPaymentCompleteAsyncTask.execute("");
            }
        });


    }

}
