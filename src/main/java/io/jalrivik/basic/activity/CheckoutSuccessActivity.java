/*
 * Final step of a kiosk order: shows the success dialog, emails a receipt when asked, and returns
 * to the kiosk landing page. The base class's onCreate calls setUpOnCreate, which reads the order,
 * transaction id, cloud payment receipt and amount from the intent. It then renders the receipt
 * bitmap and runs handleOrderReceipts. When the order's additional info carries a customer email
 * address, that method emails the receipt and opens the success dialog only from the mail task's
 * callback; otherwise it opens the dialog at once. A captured signature rebuilds the receipt and
 * reopens the dialog, and both bitmaps are recycled in onDestroy.
 */
package io.jalrivik.basic.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.annimon.stream.Stream;
import com.starmicronics.starioextension.StarIoExtManager;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.SendMailAsyncTask;
import io.jalrivik.basic.rest.request.MailRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.TerminalPaymentResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.AlertVisibilityHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.printer.OrderReceipt;
import io.jalrivik.basic.util.printer.star.StarPrinterCallback;
import io.jalrivik.basic.util.printer.star.StarPrinterHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckoutSuccessActivity extends CheckoutSuccessActivityMain {

    /**
     * Holds the formatted total text, not the raw amount from the intent.
     */
    String amount;
    CheckoutResponse checkoutResponse;
    public static final String TAG = CheckoutSuccessActivity.class.getSimpleName();
    private Context thisActivity;
    Bitmap imageToPrint;
    Bitmap paymentReceiptImage;
    boolean starPrinterConnected = false;
    private String readableOrderId;
    Bitmap signatureBitmap = null;
    StarPrinterCallback starPrinterCallback;
    /**
     * False only for CASH_ON_COLLECT orders; every other payment method counts as card.
     */
    boolean isCardPayment = true;
    TerminalPaymentResponse.PaymentReceipt cloudPaymentReceipt;
    private StarIoExtManager starIoExtManager;
    private StarPrinterHelper starPrinterHelper;
    private boolean mPrinterBound = false;
    /**
     * Hides the base class's initCheckoutDialog, so the email progress dialog here and the
     * cloud-print one in the base are separate objects.
     */
    private Dialog initCheckoutDialog;

    @Override
    protected void setUpOnCreate() {
        setShowTimeoutDialog(false);
        transactionId = getIntent().getStringExtra("ORDER_TRX_ID_INTENT");
        checkoutResponse = (CheckoutResponse) getIntent().getSerializableExtra("ORDER_INTENT");
        cloudPaymentReceipt = ((TerminalPaymentResponse.PaymentReceipt) getIntent().getSerializableExtra("CLOUD_PAYMENT_RECEIPT_INTENT"));
        // checkoutResponse comes from the ORDER_INTENT extra and must be present, since
        // getOrderNumber and getPaymentMethod are called on it without a check.
        readableOrderId = checkoutResponse.getOrderNumber();
        if (checkoutResponse.getPaymentMethod().equals("CASH_ON_COLLECT")) {
            isCardPayment = false;
        }
        // This local amount shadows the field; the field is set below to the fully formatted text.
        String amount = getIntent().getStringExtra("ORDER_AMOUNT_INTENT");
        // The raw amount is formatted as a price, given a currency and placed into the order-total
        // string resource.
        String finalAmount = String.format(getString(R.string.purchase_screen_order_suceess_order_total), ContextHelper.formatPriceWithCurrency(this, ContextHelper.formatPrice(amount)));
        thisActivity = this;
        this.amount = finalAmount;
        // The receipt bitmap is built before the success flow starts, with no signature yet.
        buildImageToPrint();
        handleOrderReceipts("#" + readableOrderId, finalAmount, isCardPayment);
    }

    private void handleOrderReceipts(String readableOrderId, String finalAmount, boolean isCardPayment) {
        List<Map<String, String>> additionalInfo = checkoutResponse.getAdditionalInfo();
        Map<String, String> paperCart = new HashMap<>();
        // Each additional info entry is a name/value map, and a later entry with the same name
        // overwrites an earlier one.
        Stream.of(additionalInfo).forEach(i -> paperCart.put(i.get("name"), i.get("value")));
        Log.d(TAG, "transactionId {" + transactionId + "}");
        if (!paperCart.isEmpty() && paperCart.containsKey(CUSTOMER_EMAIL_ADDRESS)) {
            // The progress dialog is created once and reused if this runs again.
            if (initCheckoutDialog == null) {
                this.initCheckoutDialog = ContextHelper.showProgressDialog("Sending the receipt to your email", this);
            } else {
                initCheckoutDialog.show();
            }
            MailRequest request = new MailRequest();
            request.setTransactionId(checkoutResponse.getTransactionId());
            request.setRecipients(paperCart.get(CUSTOMER_EMAIL_ADDRESS));
            // The success dialog opens only from this callback, after the mail task finishes, and
            // the progress dialog is dismissed first.
            SendMailAsyncTask sendMailAsyncTask = new SendMailAsyncTask(this, BusinessHelper.getCartBusinessStoreComplete(this).getBusinessId(), ContextHelper.getUserToken(CheckoutSuccessActivity.this), request, result -> {
                Log.d(TAG, request.toString());
                this.initCheckoutDialog.dismiss();
                initiateSuccessTransactionFlow(readableOrderId, finalAmount, isCardPayment);
            });
            Log.d(TAG, "Sending customer receipt email");
            sendMailAsyncTask.execute("");
        } else {
            initiateSuccessTransactionFlow(readableOrderId, finalAmount, isCardPayment);
        }
    }

    public void buildImageToPrint() {
        // signatureBitmap is null on the first build and set once setSignatureBitmap runs.
        OrderReceipt orderReceipt = new OrderReceipt(checkoutResponse, this, signatureBitmap, cloudPaymentReceipt);
        imageToPrint = orderReceipt.getReceiptBitMapV2();
        // Building the receipt also clears the promo code reservation id kept by CartHelper.
        CartHelper.clearPromoCodeReservationId(this);
    }

    @Override
    public void setSignatureBitmap(Bitmap imageToPrint) {
        // Stores the signature, renders the receipt again with it, and reopens the success dialog
        // using the stored order number and formatted total.
        this.signatureBitmap = imageToPrint;
        buildImageToPrint();
        initiateSuccessTransactionFlow("#" + readableOrderId, amount, isCardPayment);
    }

    @Override
    public void startMainActivity() {
        // Overrides the base, which opens MainActivity; here the app returns to the kiosk landing
        // page and this screen is finished.
        Intent mainActivityIntent = new Intent(CheckoutSuccessActivity.this, KioskLandingPage.class);
        finish();
        startActivity(mainActivityIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bitmaps are recycled and cleared so their pixel memory is freed when the screen goes
        // away and no later code draws a recycled bitmap.
        if (imageToPrint != null) {
            imageToPrint.recycle();
            imageToPrint = null;
        }
        if (signatureBitmap != null) {
            signatureBitmap.recycle();
            signatureBitmap = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void handlePrintingSuccess() {
        CartHelper.resetCart(thisActivity);
        AlertVisibilityHelper.setPrinterAlertDisabled(thisActivity.getApplicationContext(), false);
    }

}
