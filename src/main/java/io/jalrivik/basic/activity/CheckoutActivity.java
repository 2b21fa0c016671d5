/*
 * Checkout screen for kiosk pickup orders, built on CheckoutActivityMain, which holds the shared
 * checkout state and views. It hides the action bar while the soft keyboard is open. When moving
 * to the order summary, it swaps the continue button for the confirm button. On submit it shows a
 * payment method dialog whose cash-at-counter option is wired through payOnCollect. When checkout
 * succeeds it starts CheckoutSuccessActivity with the transaction id, order number and amount, and
 * clears the task's earlier activities.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.rest.domain.PaymentProviders;
import io.jalrivik.basic.rest.response.CheckoutResponse;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class CheckoutActivity extends CheckoutActivityMain {

    private static final int CLOVER_PAYMENT_REQUEST = 13132;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout footerView = findViewById(R.id.footerView);
        KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    getSupportActionBar().hide();
                } else {
                    getSupportActionBar().show();
                }
            }
        });

    }

    /**
     * Reads the transaction id, order number and total from getCheckoutResponse, so it must run
     * after a checkout response exists.
     */
    public void onCheckoutSuccess() {
        Intent checkoutSuccessIntent = new Intent(CheckoutActivity.this, CheckoutSuccessActivity.class);
        checkoutSuccessIntent.putExtra("ORDER_TRX_ID_INTENT", getCheckoutResponse().getTransactionId());
        checkoutSuccessIntent.putExtra("READABLE_ORDER_TRX_ID_INTENT", getCheckoutResponse().getOrderNumber());
        // The total is turned into text with String.valueOf. The success screen parses it back
        // with Float.parseFloat, so it must stay numeric text.
        checkoutSuccessIntent.putExtra("ORDER_AMOUNT_INTENT", String.valueOf(getCheckoutResponse().getTotalAmount()));
        startActivity(checkoutSuccessIntent);
        // finishAffinity closes this activity and those below it in the task, so Back from the
        // success screen cannot return into checkout.
        finishAffinity();
    }

    @Override
    public void continueCheckout(View view) {
        // Swapping the buttons before moving on keeps exactly one of continue and confirm visible.
        continueCheckoutButton.setVisibility(View.GONE);
        confirmCheckoutButton.setVisibility(View.VISIBLE);
        moveToOrderSummary();
    }

    @Override
    protected String getCheckoutInstructions() {
        return getString(R.string.checkout_screen_instructions_pickup_kiosk);
    }

    @Override
    public void onCheckoutSubmit(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        // Inflated with a null parent because the AlertDialog supplies its own container through
        // setView.
        View dialogView = inflater.inflate(R.layout.payment_method_dialog_box, null);
        builder.setView(dialogView);
        final AlertDialog dialogBox = builder.create();
        ImageView closePaymentDialogIcon = dialogView.findViewById(R.id.dialogCloseBtn);
        TextView paymentMethodDialogBoxCashOnCollect = dialogView.findViewById(R.id.cashOnCollectText);
        LinearLayout cashOnCollectButton = dialogView.findViewById(R.id.cashOnCollectBtn);

        LinearLayout dialogBoxHeader = (LinearLayout) dialogView.findViewById(R.id.dialogBoxHeader);
        brandingHelper.colorLinearLayout(dialogBoxHeader);

        ListView paymentTypesList = dialogView.findViewById(R.id.paymentTypes);
        closePaymentDialogIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses the dialog; no payment choice is recorded.
                dialogBox.dismiss();
            }
        });


        // payOnCollect receives the cash button, whether cash on collect is enabled for the
        // business, and the dialog to act on.
        payOnCollect(cashOnCollectButton, businessInfo.isCashOnCollectEnabled(), dialogBox);
        paymentMethodDialogBoxCashOnCollect.setText(
                CheckoutActivity.this.
                        getString(R.string.payment_method_dialog_box_cash_at_counter));

        dialogBox.show();
    }

    @Override
    protected void addPaymentTypes(List<PaymentProviders> providers) {
        // Adds nothing beyond the parent's handling of the provider list.
        super.addPaymentTypes(providers);
    }

    @Override
    protected String getNotesFragmentTitle() {
        return "NOTES";
    }

    @Override
    public void onPayWithKiosk(CheckoutResponse checkoutResponse) {
    }
}
