/*
 * Wires the promo-code section of the checkout screen. The constructor stores the activity, the
 * root view, the order summary fragment and the branding helper, then calls init(). init() finds
 * the promo views by id, attaches the apply-button click handler and applies branding colours. A
 * click reads the cart total and the upper-cased code, stores the code in promoCodeValue and
 * builds a reserve request from both. rollBackOldPromoCode starts a rollback task for the
 * reservation saved in the activity's context, passing the given reserve task along.
 */
package io.jalrivik.basic.util.helper.promo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutActivity;
import io.jalrivik.basic.async.task.promo.PromoCodeReserveAsyncTask;
import io.jalrivik.basic.async.task.promo.PromoCodeRollBackAsyncTask;
import io.jalrivik.basic.fragment.checkout.OrderSummaryCommonFragment;
import io.jalrivik.basic.rest.request.PromoCodeReserveRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

public class PromotionHandleHelper {

    private CheckoutActivity checkoutActivity;
    private View rootView;
    private OrderSummaryCommonFragment orderSummaryFragment;
    private BrandingHelper brandingHelper;
    private EditText promoCode;
    private TextView promoDiscountValue, promoCodeApplyBtn, promoCodeSuccessValue, promoSubHeader;
    private ImageView promoCodeDecoratorImage;
    private String promoCodeValue;
    private static String LOG = PromotionHandleHelper.class.getName();
    private LinearLayout promoDiscountArea;
    private LinearLayout progressCircleArea;

    public PromotionHandleHelper(CheckoutActivity checkoutActivity, View rootView, OrderSummaryCommonFragment orderSummaryFragment, BrandingHelper brandingHelper) {
        this.checkoutActivity = checkoutActivity;
        this.rootView = rootView;
        this.orderSummaryFragment = orderSummaryFragment;
        this.brandingHelper = brandingHelper;
        // init() must run after rootView is assigned, because every view lookup goes through it.
        init();
    }

    /**
     * Being public, init() can be called again: it finds the views again and replaces the previous
     * click listener, since a view holds only one.
     */
    public void init() {
        this.promoCode = rootView.findViewById(R.id.promoCode);
        this.promoCodeSuccessValue = rootView.findViewById(R.id.promoCodeSuccessValue);
        this.promoCodeDecoratorImage = rootView.findViewById(R.id.promoCodeDecoratorImage);
        this.promoCodeApplyBtn = rootView.findViewById(R.id.applyPromoCode);
        this.promoDiscountValue = rootView.findViewById(R.id.promoDiscountValue);
        this.promoSubHeader = rootView.findViewById(R.id.promo_code_sub_header);
        this.promoDiscountArea = rootView.findViewById(R.id.promoDiscountArea);
        this.progressCircleArea = rootView.findViewById(R.id.progressArea);

        promoCodeApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is read at click time, so it reflects the cart as it is when the
                // button is pressed, not when the screen was built.
                double total = CartHelper.getTotal(checkoutActivity);

                // Upper-casing uses the default locale: typing "save10" stores and requests
                // "SAVE10".
                String value = promoCode.getText().toString().toUpperCase();
                setPromoCodeValue(value);
                PromoCodeReserveRequest promoCodeRequest = new PromoCodeReserveRequest(total, value);
            }
        });

        // Branding is applied after the listener is set; the false flag is passed straight to the
        // branding helper.
        brandingHelper.colorTextBackgroundView(promoCodeApplyBtn, false);
        brandingHelper.colorImageView(promoCodeDecoratorImage);
    }

    /**
     * Does nothing when no promo code item is saved for the activity. Otherwise it runs the
     * rollback task with that item's reservation id, handing it the given reserve task and a null
     * last argument.
     */
    private void rollBackOldPromoCode(PromoCodeReserveAsyncTask asyncTask) {
        PromoCodeSaveItem promoCodeItem = ContextHelper.getPromoCodeItem(checkoutActivity);
        if (promoCodeItem != null) {
            PromoCodeRollBackAsyncTask promoCodeRollBackAsyncTask = new PromoCodeRollBackAsyncTask(promoCodeItem.getPromoReservationId(), checkoutActivity, asyncTask, null);
            promoCodeRollBackAsyncTask.execute("");
        }
    }

    public String getPromoCodeValue() {
        return promoCodeValue;
    }

    public void setPromoCodeValue(String promoCodeValue) {
        this.promoCodeValue = promoCodeValue;
    }
}
