/*
 * Fills a checkout dialog with payment methods. Each row shows the method's header, or a fixed
 * string resource when the id is "tap-caas". A row is visible only if its id maps to one of the
 * nine provider constants that paymentTypeValidator accepts. Tapping a row maps its id to a
 * provider, records the matching PaymentMethod name on the checkout activity, dismisses the dialog
 * and calls doCheckout. Each start method keeps that order, so the method is stored before
 * checkout runs.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutActivityMain;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PaymentSelectionMethod;
import io.jalrivik.basic.util.PaymentProviders;

import java.util.List;

public class PaymentMethodSelectAdapter extends BaseAdapter {

    private Context ctx;
    private LayoutInflater lInflater;
    private List<PaymentSelectionMethod> paymentMethods;
    /**
     * The dialog that hosts this list; every start method dismisses it before checkout begins.
     */
    private AlertDialog dialogBox;
    /**
     * Receives the chosen method and the doCheckout call; all start methods share it.
     */
    private CheckoutActivityMain checkoutActivity;

    public PaymentMethodSelectAdapter(Context context, CheckoutActivityMain checkoutActivity, List<PaymentSelectionMethod> paymentMethods, AlertDialog dialogBox) {
        this.ctx = context;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.paymentMethods = paymentMethods;
        this.dialogBox = dialogBox;
        this.checkoutActivity = checkoutActivity;
    }

    // кол-во элементов
    @Override
    public int getCount() {
        return paymentMethods.size();
    }

    // элемент по позиции
    @Override
    public Object getItem(int position) {
        return paymentMethods.get(position);
    }

    // id по позиции
    @Override
    public long getItemId(int position) {
        return position;
    }

    // пункт списка
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, so the cast relies on paymentMethods holding only
        // PaymentSelectionMethod entries.
        final PaymentSelectionMethod paymentSelectionMethod = (PaymentSelectionMethod) getItem(position);

        if (convertView == null) {
            convertView = lInflater.inflate(R.layout.payment_method_item, parent, false);
        }
        TextView paymentName = (TextView) convertView.findViewById(R.id.paymentName);
        LinearLayout paymentType = (LinearLayout) convertView.findViewById(R.id.paymentType);
        // equals is called on the id, so every entry must have a non-null id.
        if (paymentSelectionMethod.getId().equals("tap-caas")) {
            paymentName.setText(ctx.getString(R.string.payment_method_dialog_box_cas_payment));
        } else {
            paymentName.setText(paymentSelectionMethod.getHeader());
        }
        // Visibility is set in both branches because a recycled row can still carry the state of a
        // previous item.
        if (!paymentTypeValidator(paymentSelectionMethod.getId())) {
            paymentType.setVisibility(View.GONE);
        } else {
            paymentType.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on each bind, replacing the one from any earlier item in a
        // recycled row.
        paymentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An id with no matching provider gives null here, and a switch on null throws
                // NullPointerException. Such rows are hidden by paymentTypeValidator, so they
                // cannot be tapped.
                switch (PaymentProviders.get(paymentSelectionMethod.getId())) {
                    case PAYCORP:
                        startPayCorpPayment();
                        break;
                    case APRIVA:
                        startAprivaPayment();
                        break;
                    case NMI:
                        startNMIPayment();
                        break;
                    case TAP_CASS:
                        startCasPayment();
                        break;
                    case IPG_PAYMENT:
                        startIpgPayment();
                        break;
                    // CREDIT_CALL ids are handled by startWorldPayPayment, which records
                    // PAY_WITH_WORLD_PAY.
                    case CREDIT_CALL:
                        startWorldPayPayment();
                        break;
                    case JALRIVIK_PGW:
                        startJalrivikPGWPayment();
                        break;
                    case KIOSK_PAY_NOW:
                        startKioskPayment();
                        break;
                    case TERMINAL_PGW:
                        startTerminalPayment();
                        break;
                    default:
                    break;
                }
            }
        });


        return convertView;
    }

    private void startPayCorpPayment() {
        Log.d("Payment Type ", "paycorp");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_PAY_CORP.toString());
        dialogBox.dismiss();
        // Most start methods pass PAY_NOW's name to doCheckout; the kiosk and terminal methods
        // pass a string resource instead.
        checkoutActivity.doCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void startAprivaPayment() {
        Log.d("Payment Type ", "apriva");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_APRIVA.name());
        dialogBox.dismiss();
        checkoutActivity.doCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void startWorldPayPayment() {
        Log.d("Payment Type ", "worldpay");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_WORLD_PAY.name());
        dialogBox.dismiss();
        checkoutActivity.doCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void startJalrivikPGWPayment() {
        Log.d("Payment Type ", "Hosted PGW");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_JALRIVIK_PGW.name());
        dialogBox.dismiss();
        checkoutActivity.doCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void startKioskPayment() {
        Log.d("Payment Type ", "Kiosk Payment ");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_KIOSK.name());
        dialogBox.dismiss();
        // Unlike most start methods, this passes the initial_payment_method_for_pay_now string
        // resource to doCheckout rather than PAY_NOW's name.
        checkoutActivity.doCheckout(ctx.getResources().getString(R.string.initial_payment_method_for_pay_now));
    }

    private void startTerminalPayment() {
        Log.d("Payment Type ", "Terminal Kiosk Payment ");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_TERMINAL_PGW.name());
        dialogBox.dismiss();
        checkoutActivity.doCheckout(ctx.getResources().getString(R.string.initial_payment_method_for_pay_now));
    }

    private void startNMIPayment() {
        Log.d("Payment Type ", "NMI");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_NMI.name());
        dialogBox.dismiss();
        checkoutActivity.doCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void startCasPayment() {
        Log.d("Payment Type ", "tap-cass");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_CAS.toString());
        dialogBox.dismiss();
        checkoutActivity.doCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void startIpgPayment() {
        Log.d("Payment Type ", "ipg-payment");
        checkoutActivity.setPaymentMethod(PaymentMethod.PAY_WITH_IPG.toString());
        dialogBox.dismiss();
        checkoutActivity.doCheckout(PaymentMethod.PAY_NOW.name());
    }

    /**
     * Returns true for the nine providers handled in getView's switch and false for null or any
     * other constant. The two lists must stay in step, so that every visible row has a handler.
     */
    private boolean paymentTypeValidator(String paymentType) {
        PaymentProviders paymentProviders = PaymentProviders.get(paymentType);
        if (paymentProviders != null) {
            switch (paymentProviders) {
                case PAYCORP:
                case APRIVA:
                case NMI:
                case TAP_CASS:
                case IPG_PAYMENT:
                case CREDIT_CALL:
                case JALRIVIK_PGW:
                case KIOSK_PAY_NOW:
                case TERMINAL_PGW:
                    return true;
            }
        }

        return false;
    }
}
