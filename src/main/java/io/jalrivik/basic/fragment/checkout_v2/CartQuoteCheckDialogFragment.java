/*
 * Concrete quote-check dialog that uses the inherited behaviour unchanged.
 */
package io.jalrivik.basic.fragment.checkout_v2;

public class CartQuoteCheckDialogFragment extends CartQuoteCheckCommonDialogFragment {
}
