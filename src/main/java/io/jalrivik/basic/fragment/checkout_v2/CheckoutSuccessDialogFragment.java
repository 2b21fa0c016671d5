/*
 * A concrete success dialog that adds nothing to its common base.
 */
package io.jalrivik.basic.fragment.checkout_v2;

public class CheckoutSuccessDialogFragment extends CheckoutSuccessDialogFragmentCommon {

}
