/*
 * Lets the user finish or abandon a payment that was left incomplete. It reads the retryable
 * payments stored through ContextHelper and shows the first one's date, transaction id and amount.
 * On retry it picks the gateway task whose payment type name prefixes the stored type string, and
 * hands that task the progress views to update. Cancelling, pressing back or tapping home all open
 * a confirmation dialog; its confirm button clears the stored retry items and opens MainActivity.
 * Only the first stored item is ever shown or retried.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.payments.JalrivikPgwPaymentCompleteAsyncTask;
import io.jalrivik.basic.async.task.payments.AprivaPaymentCompleteAsyncTask;
import io.jalrivik.basic.async.task.payments.CasPaymentValidateAsyncTask;
import io.jalrivik.basic.async.task.payments.IpgPaymentCompleteAsyncTask;
import io.jalrivik.basic.async.task.payments.NMIPaymentCompleteAsyncTask;
import io.jalrivik.basic.async.task.payments.PayCorpPaymentCompleteAsyncTask;
import io.jalrivik.basic.async.task.payments.WorldPayCompleteAsyncTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentStartStage;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CommonHelper;

import java.util.ArrayList;

public class InCompletePaymentsActivity extends BaseAppCompactActivity {

    private static String LOG = InCompletePaymentsActivity.class.getName();
    private LinearLayout contentArea;
    private LinearLayout progressArea;
    private ProgressBar progressBar;
    private TextView progressText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomplete_payments);
        getSupportActionBar().setTitle(getString(R.string.complete_payment_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView date = (TextView) findViewById(R.id.date);
        TextView transactionId = (TextView) findViewById(R.id.transactionId);
        TextView amount = (TextView) findViewById(R.id.amount);

        contentArea = (LinearLayout) findViewById(R.id.contentArea);
        progressArea = (LinearLayout) findViewById(R.id.progressCircleArea);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.checkoutProcessingText);

        // Only the first retry item's details are displayed. With an empty list, the three fields
        // keep whatever the layout gives them.
        ArrayList<PaymentRetryItem> retryablePaymentItems = ContextHelper.getRetryablePaymentTypes(getApplicationContext());

        if (retryablePaymentItems.size() > 0) {
            date.setText(retryablePaymentItems.get(0).getPaymentRetryAdditionalDetails().getDate());
            transactionId.setText(retryablePaymentItems.get(0).getPaymentRetryAdditionalDetails().getTransactionId());
            // The stored amount is a string parsed with Double.valueOf before CommonHelper formats
            // it, so it must hold a plain number such as "12.5". The currency symbol is prefixed
            // to the formatted value.
            amount.setText(BusinessHelper.getBusinessInfo(this).getCurrency().getSymbol() + CommonHelper.formatPrice(Double.valueOf(retryablePaymentItems.get(0).getPaymentRetryAdditionalDetails().getAmount())));

        }
    }


    /**
     * Hides the details and shows the progress area at once, then reads the stored items again, so
     * the list can differ from what onCreate displayed. Each branch passes the transaction id and
     * amount, and usually a gateway-specific string from the item's url field, to a new async task
     * started with one empty argument. The View parameter is not read.
     */
    public void retryPayment(View view) {

        contentArea.setVisibility(View.GONE);
        progressArea.setVisibility(View.VISIBLE);


        ArrayList<PaymentRetryItem> retryablePaymentItems = ContextHelper.getRetryablePaymentTypes(getApplicationContext());
        PaymentRetryItem paymentRetryItem = null;


        if (retryablePaymentItems.size() > 0) {
            paymentRetryItem = retryablePaymentItems.get(0);


            // Dispatch uses startsWith on the enum name, so a stored type with extra text after
            // the name still matches; the first matching branch wins.
            if(paymentRetryItem.getPaymentType().startsWith(PaymentType.APRIVA.name())) {
                //retrying apriva retry payment=> apriva

                String transactionId = paymentRetryItem.getPaymentRetryAdditionalDetails().getTransactionId();
                String amount = paymentRetryItem.getPaymentRetryAdditionalDetails().getAmount();
                String aprivaRequestId = paymentRetryItem.getPaymentRetryAdditionalDetails().getReqId();

                // Apriva is the only branch here that clears the stored retry items before its
                // task starts; the other branches leave them stored.
                ContextHelper.clearRetryPaymentItems(getApplicationContext());

                // Apriva takes its request id from the retry details rather than from the url
                // field.
                new AprivaPaymentCompleteAsyncTask(this, transactionId, amount, progressArea, aprivaRequestId, progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage.PAYMENT_RETRY).execute("");

            }  else if(paymentRetryItem.getPaymentType().startsWith(PaymentType.PAY_CORP.name())) {
                //retrying payment pay-corp retry payment=> payCorp



                String transactionId = paymentRetryItem.getPaymentRetryAdditionalDetails().getTransactionId();
                String amount = paymentRetryItem.getPaymentRetryAdditionalDetails().getAmount();
                String payCorpRedirectUrl = paymentRetryItem.getUrl();

                new PayCorpPaymentCompleteAsyncTask(this, payCorpRedirectUrl, transactionId, amount, progressArea,
                        progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage.PAYMENT_RETRY).execute("");
            }  else if(paymentRetryItem.getPaymentType().startsWith(PaymentType.NMI.name())) {

                String transactionId = paymentRetryItem.getPaymentRetryAdditionalDetails().getTransactionId();
                String amount = paymentRetryItem.getPaymentRetryAdditionalDetails().getAmount();
                String url = paymentRetryItem.getUrl();

                new NMIPaymentCompleteAsyncTask(this, url, transactionId, amount, progressArea,
                        progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage.PAYMENT_RETRY).execute("");
            } else if(paymentRetryItem.getPaymentType().startsWith(PaymentType.JALRIVIK_PGW.name())) {


                String transactionId = paymentRetryItem.getPaymentRetryAdditionalDetails().getTransactionId();
                String amount = paymentRetryItem.getPaymentRetryAdditionalDetails().getAmount();
                String url = paymentRetryItem.getUrl();

                new JalrivikPgwPaymentCompleteAsyncTask(this, transactionId, amount, progressArea,
                        progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage.PAYMENT_RETRY, url).execute("");

            }   else if(paymentRetryItem.getPaymentType().startsWith(PaymentType.CAS.name())) {
                String transactionId = paymentRetryItem.getPaymentRetryAdditionalDetails().getTransactionId();
                String amount = paymentRetryItem.getPaymentRetryAdditionalDetails().getAmount();
                // For CAS the url field holds the order id. CAS and IPG take the standalone
                // PaymentStartStage type rather than the one nested in
                // PayCorpPaymentCompleteAsyncTask.
                String orderId = paymentRetryItem.getUrl();

                new CasPaymentValidateAsyncTask(amount, transactionId, orderId,
                        this, progressArea, progressText, PaymentStartStage.PAYMENT_RETRY).execute("");

            } else if(paymentRetryItem.getPaymentType().startsWith(PaymentType.IPG.name())) {
                String transactionId = paymentRetryItem.getPaymentRetryAdditionalDetails().getTransactionId();
                String amount = paymentRetryItem.getPaymentRetryAdditionalDetails().getAmount();
                // For IPG the url field holds the invoice id.
                String invoiceId = paymentRetryItem.getUrl();

                new IpgPaymentCompleteAsyncTask(amount, transactionId, invoiceId, this, progressArea, progressText, PaymentStartStage.PAYMENT_RETRY).execute("");

            } else if(paymentRetryItem.getPaymentType().startsWith(PaymentType.CREDIT_CALL.name())) {

                String transactionId = paymentRetryItem.getPaymentRetryAdditionalDetails().getTransactionId();
                String amount = paymentRetryItem.getPaymentRetryAdditionalDetails().getAmount();
                String url = paymentRetryItem.getUrl();
                boolean hasPaid = false;

                // CREDIT_CALL is handled by the WorldPay task, which starts at USER_RETRY instead
                // of PAYMENT_RETRY and receives hasPaid set to false.
                new WorldPayCompleteAsyncTask(this, transactionId, amount, progressArea,
                        progressText, PayCorpPaymentCompleteAsyncTask.PaymentStartStage.USER_RETRY, hasPaid).execute("");
            }

            else {
                // For an unsupported type only a toast appears; the content area stays hidden and
                // the progress area stays visible.
                ContextHelper.displayToast("Other Payments not Supported Yet", this);
            }

        }


    }

    /**
     * Uses the same confirmation as back and home; nothing is cleared until the user confirms.
     */
    public void cancelRetryPayment(View view) {
        this.showVerificationDialogBox();

        return;
    }


    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly, because the superclass onBackPressed is not
        // called.
        this.showVerificationDialogBox();

        return;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // There is no break here, so after the dialog opens, the item still falls through
                // to the superclass.
                showVerificationDialogBox();

            default:
                break;
        }

        return super.onOptionsItemSelected(item);

    }


    /**
     * Builds the dialog from a custom layout and looks up its buttons on the inflated dialogView.
     * Confirm dismisses the dialog, clears all stored retry items and starts MainActivity without
     * finishing this activity. The close icon only dismisses the dialog.
     */
    private void showVerificationDialogBox() {

        android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_retry_incomplete_payment_cancel_dialog, null);
        dialogBuilder.setView(dialogView);

        final android.app.AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        Button dialogConfrimBtn = (Button) dialogView.findViewById(R.id.confirmButton);
        ImageView dialogCloseBtn = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);

        dialogConfrimBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

                ContextHelper.clearRetryPaymentItems(getApplicationContext());

                Intent intent = new Intent(InCompletePaymentsActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        dialogCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });

        alertDialog.show();
    }


}
