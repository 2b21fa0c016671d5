/*
 * Base activity for the checkout success screen, which subclasses extend through setUpOnCreate,
 * setSignatureBitmap and startMainActivity. onCreate loads business info, applies its theme color,
 * reads the order and amount from the intent and then calls setUpOnCreate.
 * initiateSuccessTransactionFlow shows a non-cancelable success dialog. When the business has
 * cloud printing enabled, it first sends a cloud print request and shows the dialog from that
 * request's callback. The signature and success dialogs share the fragment tag dialog, so opening
 * one removes or dismisses the other. Back and the home button both go through startMainActivity.
 */
package io.jalrivik.basic.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.SendCloudPrintRequestAsyncTask;
import io.jalrivik.basic.fragment.checkout_v2.CheckoutSuccessDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.PaymentSignatureFragment;
import io.jalrivik.basic.rest.request.CloudPrintRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class CheckoutSuccessActivityMain extends BaseAppCompactActivity {

    protected BusinessInfo businessInfo;
    protected String transactionId;
    public static final String TAG = CheckoutSuccessActivityMain.class.getSimpleName();
    CheckoutResponse checkoutResponse;
    private String amount;
    private String tipAmount;
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    public Dialog initCheckoutDialog;
    /**
     * Name looked up in the order's additional info entries to find the address for an emailed
     * receipt.
     */
    public static final String CUSTOMER_EMAIL_ADDRESS = "CUSTOMER_EMAIL_ADDRESS";
    private boolean receiptEmailSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_success_screen);
        businessInfo = BusinessHelper.getBusinessInfo(this);
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        checkoutResponse = (CheckoutResponse) getIntent().getSerializableExtra("ORDER_INTENT");
        // Parsing normalizes the text, so 12.50 becomes 12.5; a missing or non-numeric extra
        // throws here.
        amount = String.valueOf(Float.parseFloat(getIntent().getStringExtra("ORDER_AMOUNT_INTENT")));
        // Called last, so subclasses can rely on businessInfo and checkoutResponse being loaded.
        setUpOnCreate();
    }



    public void showSignatureCaptureFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // An open dialog under the shared tag is dismissed before the signature fragment is shown
        // under that tag.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }
        // Added to the back stack so Back pops the fragment.
        ft.addToBackStack(null);
        DialogFragment fragment = PaymentSignatureFragment.newInstance();
        fragment.show(ft, "dialog");
    }

    public void initiateSuccessTransactionFlow(String readableOrderId, String finalAmount, boolean isCardPayment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        checkoutResponse.getTipAmount().getAmount();
        // Built as not cancelable, so Back or a touch outside does not close the success dialog.
        final DialogFragment df = CheckoutSuccessDialogFragment.newInstance(readableOrderId, finalAmount, isCardPayment);
        df.setCancelable(false);
        if (BusinessHelper.cloudPrintingEnabled(businessInfo)) {
            // The progress dialog is created on first use and shown again on later calls.
            if (initCheckoutDialog == null) {
                this.initCheckoutDialog = ContextHelper.showProgressDialog("", this);
            } else {
                initCheckoutDialog.show();
            }
            CloudPrintRequest request = new CloudPrintRequest();
            request.setTransactionId(checkoutResponse.getTransactionId());
            Log.d(TAG, request.toString());
            SendCloudPrintRequestAsyncTask cloudPrintRequestAsyncTask = new SendCloudPrintRequestAsyncTask(this, BusinessHelper.getCartBusinessStoreComplete(this).getBusinessId(), ContextHelper.getUserToken(this), request, result -> {
                Log.d(TAG, request.toString());
                // With cloud printing, the success dialog opens only after the print request
                // returns, and show commits ft at that point.
                df.show(ft, "dialog");
            });
            cloudPrintRequestAsyncTask.execute("");
        } else {
            df.show(ft, "dialog");
        }
    }

    /**
     * Hook run at the end of onCreate; empty here.
     */
    protected void setUpOnCreate() {

    }

    /**
     * Takes a View so it can serve as a click handler.
     */
    public void onGoToHomeClick(View view) {
        startMainActivity();
    }

    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }


    @Override
    public void onBackPressed() {
        // Back goes to the main screen instead of returning to checkout.
        startMainActivity();
    }

    /**
     * Empty hook that a subclass overrides to use a captured signature.
     */
    public void setSignatureBitmap(Bitmap imageToPrint) {
    }
}
