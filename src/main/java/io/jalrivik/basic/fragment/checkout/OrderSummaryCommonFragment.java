/*
 * Builds the checkout order summary tab. When the view is created, it turns the cart items into a
 * checkout request, asks a background task for a priced bill, and fills the totals and product
 * list from the reply. The request is kept in a field, so outside callers can later add a promo
 * reservation id or delivery info to it and trigger a fresh fetch. Each fetch shows a loading
 * panel first, then either the content panel or an error panel with a retry button. Server error
 * codes decide whether to show a toast, close the checkout screen, or restart the app in kiosk
 * mode.
 */
package io.jalrivik.basic.fragment.checkout;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.CheckoutActivity;
import io.jalrivik.basic.adapter.CheckoutProductListAdapter;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.CheckBillAsyncTask;
import io.jalrivik.basic.databinding.CheckoutFragmentOrderSummaryTabBinding;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.request.DeliveryInfoRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;
import io.jalrivik.basic.util.helper.promo.PromotionHandleHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderSummaryCommonFragment extends Fragment{
    private static final String TAG = "OrderSummaryCommonFragment";
    /**
     * Shared singleton: its theme colour is set in onCreateView before the progress circle is
     * coloured and before it is handed to PromotionHandleHelper.
     */
    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    private BusinessInfo businessInfo;
    private CheckoutFragmentOrderSummaryTabBinding summaryTabView;
    private CheckoutActivity fragmentActivity;
    private PromotionHandleHelper promotionHandleHelper;
    private CheckoutProductListAdapter productListAdapter;
    /**
     * Created once in onCreateView and then changed in place, so the promo id and delivery info
     * build up across refetches; setPromoReservationId and updateDeliveryRequestInfo must only run
     * after onCreateView.
     */
    private CheckoutRequest checkoutRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        summaryTabView = DataBindingUtil.inflate(inflater, R.layout.checkout_fragment_order_summary_tab, container, false);
        // The hosting activity must be a CheckoutActivity, or this cast throws ClassCastException.
        this.fragmentActivity = (CheckoutActivity) getActivity();
        businessInfo = BusinessHelper.getBusinessInfo(getContext());
        // Must come before colorProgressCircle and showPromoCodeControls, which both use the
        // themed helper.
        brandingHelper.setThemeColor(businessInfo.getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorProgressCircle(summaryTabView.progressBar);
        showPromoCodeControls();
        renderGroupOrderSummary();
        List<CartItem> cartItems = CartHelper.getItems(getContext());
        List<CheckoutItem> items = new ArrayList<>();
        for(CartItem item:cartItems){
            CheckoutItem checkoutItem = new CheckoutItem();
            checkoutItem.setProductId(item.getProductId());
            checkoutItem.setQuantity(item.getQuantity());
            checkoutItem.setVariantId(item.getVariant().getTypeSku());
            List<String> addonSkuList = new ArrayList<>();
            for(CartItemAddon addon:item.getAddons()){
                // The comparison is exact and case-sensitive, so an item with addons "None" and
                // "Extra cheese" sends only the cheese addon's SKU.
                if(!addon.getName().equals("None")) {
                    addonSkuList.add(addon.getAddonSku());
                }
            }
            checkoutItem.setAddOnSubTypeIds(addonSkuList);
            items.add(checkoutItem);
        }
        checkoutRequest = new CheckoutRequest();
        checkoutRequest.setPurchases(items);
        // Set once from the current epoch milliseconds, so every refetch from this fragment reuses
        // the same id.
        checkoutRequest.setExternalTransactionId(String.valueOf(System.currentTimeMillis()));
        // The fetch runs in the background; the content views stay hidden behind the loading panel
        // until the callback fills them.
        getBillAndUpdateView();
        return summaryTabView.getRoot();
    }


    private void updateView(CartQuoteResponse response){
        summaryTabView.loadingRetryView.setVisibility(View.GONE);
        summaryTabView.contentView.setVisibility(View.VISIBLE);
        Log.d(TAG,String.valueOf(businessInfo.getTaxPercentage()));
        summaryTabView.grandTotalAmount.setText(ContextHelper.formatPriceWithCurrency(fragmentActivity,ContextHelper.formatPrice(String.valueOf(response.getTotalAmount()))));
        summaryTabView.orderSubTotal.setText(ContextHelper.formatPriceWithCurrency(fragmentActivity,ContextHelper.formatPrice(String.valueOf(response.getSubTotalAmount()))));
        // A new adapter replaces the old one on each successful fetch; getProductListAdapter
        // returns null until the first success.
        productListAdapter = new CheckoutProductListAdapter(getContext(),response.getPurchaseEntries());
        summaryTabView.orderItems.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the enclosing scroll container from taking the gesture so the item list
                // can scroll itself; returning false leaves normal handling of the event to the
                // list.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        summaryTabView.orderItems.setAdapter(productListAdapter);
        updateGrandTotalCalculationView(response);
    }


    /**
     * Each charge row shows its signed, formatted amount and is hidden only when the amount is
     * exactly zero; for example, tax 0.0 hides taxArea, while tax 1.5 shows it with a "+ " prefix.
     */
    private void updateGrandTotalCalculationView(CartQuoteResponse response){
        double serviceCharge = response.getServiceCharge().getAmount();
        summaryTabView.serviceChargeAmount.setText("+ "+ContextHelper.formatPriceWithCurrency(fragmentActivity,ContextHelper.formatPrice(String.valueOf(serviceCharge))));
        if(serviceCharge == 0) summaryTabView.serviceChargeArea.setVisibility(View.GONE);
        else summaryTabView.serviceChargeArea.setVisibility(View.VISIBLE);
        double discount = response.getDiscount().getAmount();
        summaryTabView.discountAmount.setText("- "+ContextHelper.formatPriceWithCurrency(fragmentActivity,ContextHelper.formatPrice(String.valueOf(discount))));
        if(discount == 0) summaryTabView.discountView.setVisibility(View.GONE);
        else summaryTabView.discountView.setVisibility(View.VISIBLE);
        double tax = response.getTaxInfo().getAmount();
        summaryTabView.taxAmount.setText("+ "+ContextHelper.formatPriceWithCurrency(fragmentActivity,ContextHelper.formatPrice(String.valueOf(tax))));
        if(tax == 0) summaryTabView.taxArea.setVisibility(View.GONE);
        else summaryTabView.taxArea.setVisibility(View.VISIBLE);
        double deliveryCharge = Double.valueOf(response.getDeliveryCharge().getAmount());
        summaryTabView.deliveryChargeAmount.setText("+ "+ContextHelper.formatPriceWithCurrency(fragmentActivity,ContextHelper.formatPrice(String.valueOf(deliveryCharge))));
        if(deliveryCharge == 0) summaryTabView.deliveryChargeArea.setVisibility(View.GONE);
        else summaryTabView.deliveryChargeArea.setVisibility(View.VISIBLE);
        // With no promo in the response the promo row is left untouched, so it keeps whatever
        // visibility it had from the layout or an earlier response.
        if(response.getPromo()!=null) {
            double promoDiscount = Double.valueOf(response.getPromo().getAmount());
            summaryTabView.promoDiscountAmount.setText("- " + ContextHelper.formatPriceWithCurrency(fragmentActivity, ContextHelper.formatPrice(String.valueOf(promoDiscount))));
            if (promoDiscount == 0) summaryTabView.promoDiscountView.setVisibility(View.GONE);
            else summaryTabView.promoDiscountView.setVisibility(View.VISIBLE);
        }

    }

    private void showPromoCodeControls(){
        if(businessInfo.isPromoCodeEnabled()) summaryTabView.promoCodeView.setVisibility(View.VISIBLE);
        else summaryTabView.promoCodeView.setVisibility(View.GONE);
        // The helper gets this fragment so it can talk back to it; getPromoCodeValue reads from
        // this helper.
        promotionHandleHelper = new PromotionHandleHelper(fragmentActivity,summaryTabView.getRoot(),this,brandingHelper);
    }

    private void renderGroupOrderSummary(){
        // Only ever hides the summary; nothing here shows it again.
        if(!businessInfo.isGroupOrderingEnabled()) summaryTabView.groupOrderAmountSummary.setVisibility(View.GONE);
    }

    public void setPromoReservationId(String promoReservationId){
        // The id is written into the shared request, and the full bill is fetched again so the
        // promo is priced.
        checkoutRequest.setPromoReservationId(promoReservationId);
        getBillAndUpdateView();
    }

    public String getPromoCodeValue(){
        return promotionHandleHelper.getPromoCodeValue();
    }

    public CheckoutProductListAdapter getProductListAdapter() {
        return productListAdapter;
    }

    /**
     * Every call starts a new task; results that arrive while the activity is finishing are
     * dropped. A CartQuoteResponse means success, any other non-null result is treated as an
     * ErrorResponse, and null gets a generic toast.
     */
    public void getBillAndUpdateView(){
        showLoadingLayout();
        new CheckBillAsyncTask(fragmentActivity,
                BusinessCacheHelper.getCartBusinessStore(getContext()),
                ContextHelper.getUserToken(getContext()), checkoutRequest,
                new AsyncTaskCallBack() {
            @Override
            public void onTaskCompleted(Object result) {
                if(!fragmentActivity.isFinishing()) {
                    if (result != null) {
                        if (result instanceof CartQuoteResponse) {
                            CartQuoteResponse response = (CartQuoteResponse) result;
                            // Line item ids from the quote are stored in the cart before the view
                            // is rendered.
                            CartHelper.updateLineItemIds(fragmentActivity,response);
                            updateView(response);
                        } else {
                            ErrorResponse error = (ErrorResponse) result;
                            // The error panel is shown before the code is handled, because some
                            // codes then close the activity.
                            showErrorLayout();
                            handleInventoryItemsMissingError(error);
                        }
                    } else {
                        ContextHelper.displayToast("Sorry!, error occurred when fetching data,\n Please try again", fragmentActivity);
                        showErrorLayout();
                    }
                }
            }
        }).execute("");
    }

    private void handleInventoryItemsMissingError(ErrorResponse error){
        switch (error.getCode()) {
            // These five codes all mean the same thing here: a long toast about missing inventory,
            // then the checkout screen closes.
            case "E3004":
            case "E3001":
            case "E3006":
            case "E3003":
            case "E3002":
                ContextHelper.displayToast(fragmentActivity.getString(R.string.checkout_inventory_item_not_found_txt), fragmentActivity, Toast.LENGTH_LONG);
                fragmentActivity.finish();
                break;
            case "E4001":
                ContextHelper.displayToast(fragmentActivity.getString(R.string.checkout_delivery_area_not_found_txt), fragmentActivity, Toast.LENGTH_LONG);
                fragmentActivity.finish();
                break;
            // Outside kiosk mode this code changes nothing beyond the error panel already shown.
            case "E1001":
                // In kiosk mode, clear the stored token and restart the app
                if (getResources().getBoolean(R.bool.kiosk_view_enabled)) {
                    // The stored user token is overwritten before the relaunch, so the next
                    // session does not reuse it.
                    ContextHelper.saveUserToken(fragmentActivity, "");
                    // Relaunches the package's launch activity as a fresh task before the process
                    // is ended.
                    Intent i = Intent.makeRestartActivityTask(fragmentActivity.getPackageManager().getLaunchIntentForPackage(fragmentActivity.getPackageName()).getComponent());
                    fragmentActivity.startActivity(i);
                    System.exit(0);
                }
                break;
            default:
                ContextHelper.displayToast(error.getMessage(), fragmentActivity);
        }
    }

    /**
     * Leaves loadingRetryView visible, as showLoadingLayout set it, and swaps the spinner for an
     * image and a retry button; the click listener is reassigned on each error.
     */
    private void showErrorLayout(){
        summaryTabView.progressBar.setVisibility(View.GONE);
        summaryTabView.loadingImageView.setVisibility(View.VISIBLE);
        summaryTabView.checkoutBillRetryBtn.setVisibility(View.VISIBLE);
        summaryTabView.checkoutLoadingText.setText(fragmentActivity.getString(R.string.checkout_check_bill_error_text));
        summaryTabView.checkoutBillRetryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBillAndUpdateView();
            }
        });
    }

    /**
     * Puts every loading element back to its loading state, so a retry after an error starts from
     * a clean panel.
     */
    private void showLoadingLayout(){
        summaryTabView.loadingRetryView.setVisibility(View.VISIBLE);
        summaryTabView.contentView.setVisibility(View.GONE);
        summaryTabView.progressBar.setVisibility(View.VISIBLE);
        summaryTabView.loadingImageView.setVisibility(View.GONE);
        summaryTabView.checkoutBillRetryBtn.setVisibility(View.GONE);
        summaryTabView.checkoutLoadingText.setText(fragmentActivity.getString(R.string.checkout_check_bill_loading_text));
    }

    public void updateDeliveryRequestInfo(DeliveryInfoRequest deliveryInfoRequest){
        Log.d(TAG,"updateDeliveryRequestInfo");
        // Replaces any earlier delivery info in the request and reprices the order with it.
        checkoutRequest.setDeliveryInfo(deliveryInfoRequest);
        getBillAndUpdateView();
    }
}
