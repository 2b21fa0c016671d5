/*
 * Subclass that inherits all behavior from PaymentSelectionDialogCommonFragment without changes.
 */
package io.jalrivik.basic.fragment.checkout_v2;

public class PaymentSelectionDialogFragment extends PaymentSelectionDialogCommonFragment {
}
