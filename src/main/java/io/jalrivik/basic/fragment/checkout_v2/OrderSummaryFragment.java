/*
 * A concrete order summary screen that inherits all behaviour from the common fragment.
 */
package io.jalrivik.basic.fragment.checkout_v2;

import io.jalrivik.basic.fragment.checkout.OrderSummaryCommonFragment;

public class OrderSummaryFragment extends OrderSummaryCommonFragment {
}
