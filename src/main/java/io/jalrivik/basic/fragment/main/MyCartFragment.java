/*
 * Shows the cart screen and starts checkout from it. onCreateView inflates the data-bound layout
 * and loads cart items through CartHelper into a list that it shares with CartListAdapter. It
 * colours the views from the business theme and wires the claim-rewards, clear-cart, back and
 * checkout buttons. Claim rewards fetches or creates the reward customer over Retrofit and then
 * opens the stamp-card dialog. Checkout runs a pre-checkout task and then starts a chain of
 * checkout dialogs. The fragment registers on GlobalBus when its view is created and unregisters
 * when the view is destroyed, and a PayNowMessage event hides the whole cart view.
 */
package io.jalrivik.basic.fragment.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.BaseAppCompactActivity;
import io.jalrivik.basic.activity.SignInActivity;
import io.jalrivik.basic.adapter.CartListAdapter;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.async.task.BusinessInfoPreCheckoutAsyncTask;
import io.jalrivik.basic.databinding.CartListV2Binding;
import io.jalrivik.basic.eventbus.Events;
import io.jalrivik.basic.eventbus.GlobalBus;
import io.jalrivik.basic.fragment.checkout.CustomerInstructionDialogCheckout;
import io.jalrivik.basic.fragment.checkout_v2.CartQuoteCheckDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.CheckoutCollectionMethodDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.CheckoutConsumerContactFormDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.CheckoutDeliveryInfoDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.CheckoutDynamicFieldsDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.CheckoutReceiptDialogFragment;
import io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.CheckoutSchedulerDialogFragmentV2;
import io.jalrivik.basic.fragment.rewards.ShowStampCardCampaignsFragment;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.rewards.RewardUser;
import io.jalrivik.basic.rest.request.CancelReserveRequest;
import io.jalrivik.basic.rest.request.CreateOrGetCustomerDetailsRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.CustomToastType;
import io.jalrivik.basic.util.ImageLoadHelper;
import io.jalrivik.basic.util.Property;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.ThemeHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.NetworkFile;
import io.realm.Realm;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyCartFragment extends Fragment {

    private static final String TAG = "MyCartFragment";

    /**
     * Static so that other code can reach this screen's views through getCartListV2Binding. It is
     * reassigned on every onCreateView, so it always refers to the most recently inflated layout.
     */
    public static CartListV2Binding cartListV2Binding;

    BrandingHelper brandingHelper = BrandingHelper.getInstance();
    CartListAdapter adapter;

    /**
     * The same list instance is handed to the adapter, so onResume refills it in place rather than
     * replacing it, and the adapter then sees the new contents.
     */
    ArrayList<CartItem> data;

    private Realm realm;
    private BusinessCacheHelper businessCacheHelper;
    BusinessInfo businessInfo;
    /**
     * Created on the first checkout press and reused on later presses. It is shown again each time
     * and dismissed when the pre-checkout task reports completion.
     */
    private Dialog initCheckoutDialog;
    /**
     * Passed to the adapter; when true, the back button is hidden at the end of onCreateView.
     */
    private boolean isDispenseApp = false;


    public static CartListV2Binding getCartListV2Binding() {
        return cartListV2Binding;
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        String businessId = "kiosk_standalone";
        if (businessId.contains("sestra")) {
            isDispenseApp = true;
        }
        Log.d(TAG, "OnCreateView MyCartFragment");
        // Keeps the soft keyboard hidden while the cart is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        realm = RealmDbConfiguration.getRealm(getActivity());
        this.businessCacheHelper = new BusinessCacheHelper(realm);


        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        cartListV2Binding = DataBindingUtil.inflate(inflater,
                R.layout.cart_list_v2, container, false);
        // Paired with the unregister call in onDestroyView, so there is one registration per
        // created view.
        GlobalBus.instance().register(this);

        setHasOptionsMenu(true);

        businessInfo = BusinessHelper.getBusinessInfo(getActivity());
        businessInfo.getTaxPercentage();
        // The theme colour must be set on the shared BrandingHelper before any of the color* calls
        // below, because they read it back from there.
        String themeColor = businessInfo.getBusinessBrandingDetails().getThemeColor();
        brandingHelper.setThemeColor(themeColor);

        // Initialize Views
        brandingHelper.colorButtonWithWhiteText(cartListV2Binding.claimRewardsBtn);

        // Read once and captured by the click listener, so a number saved after the view is
        // created is not seen until the view is created again.
        final String userMsisdn = ContextHelper.getUserAccountDetails(getActivity()).getMsisdn();

        final boolean isMobileNumberProvided = userMsisdn != null && !userMsisdn.isEmpty();

        // Hide Claim Rewards if Stamp Card Plugin is Disabled
        if (!ContextHelper.isStampCardPluginEnabled(businessInfo)) {
            cartListV2Binding.claimRewardsView.setVisibility(View.GONE);
        }

        // Hide Claim Rewards Button if No User Mobile Number Exists
         if (!isMobileNumberProvided) {
            cartListV2Binding.claimRewardsView.setVisibility(View.GONE);
        }

        // Claim Rewards Button Click Action
        cartListV2Binding.claimRewardsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The progress dialog and the disabled button last for the whole request. Every
                // branch below (response, failure and no number) dismisses the dialog and
                // re-enables the button, so neither stays stuck.
                final Dialog updating_your_bill_progress_view = ContextHelper.showProgressDialog("Processing...", getActivity());

                cartListV2Binding.claimRewardsBtn.setEnabled(false);

                if (isMobileNumberProvided) {

                    // Create Customer Details Request with Account Mobile Number
                    CreateOrGetCustomerDetailsRequest request = new CreateOrGetCustomerDetailsRequest();
                    request.setMsisdn(userMsisdn);

                    // Generate Auth Token
                    String bearerToken = "Bearer " + ContextHelper.getUserToken(getActivity());

                    Retrofit retrofit = RetrofitClient.getRetrofit(Property.APITIZER_API_URL);
                    NetworkService service = retrofit.create(NetworkService.class);

                    //Send Create User Details Request
                    Call<RewardUser> userDetailsCall = service.getOrCreateCustomer(request, businessInfo.getBusinessId(), bearerToken, userMsisdn);

                    // Asynchronous call; on Android, Retrofit delivers these callbacks on the main
                    // thread, so they may touch the views directly.
                    userDetailsCall.enqueue(new Callback<RewardUser>() {
                        @Override
                        public void onResponse(Call<RewardUser> call, Response<RewardUser> response) {

                            cartListV2Binding.claimRewardsBtn.setEnabled(true);
                            updating_your_bill_progress_view.dismiss();

                            // Retrofit leaves the body null for non-2xx responses. On success, the
                            // server's formatted number is saved, because cancelReserveStampCard
                            // later sends it as the msisdn.
                            if (response.body() != null) {
                                Log.d(TAG, "Get User Details Success");
                                ContextHelper.saveFormattedMobileNumber(getActivity(), response.body().getMobileNumber());
                                // Open Reward Cards Dialog if Mobile Number Exists
                                showStampCardsFragment(response.body().getMobileNumber());
                            } else {
                                Log.d(TAG, "Failed To get User Details");
                                ContextHelper.displayCustomToast("Invalid Mobile Number Provided", getActivity(), CustomToastType.WARNING);
                            }
                        }

                        @Override
                        public void onFailure(Call<RewardUser> call, Throwable t) {

                            cartListV2Binding.claimRewardsBtn.setEnabled(true);
                            updating_your_bill_progress_view.dismiss();
                            // A network failure is only logged; the user sees no toast.
                            Log.d(TAG, "Failed To get User Details:" + t.getMessage());
                        }
                    });
                } else {
                    updating_your_bill_progress_view.dismiss();
                    cartListV2Binding.claimRewardsBtn.setEnabled(true);
                    ContextHelper.displayCustomToast("No Mobile Number Provided",
                            getActivity(), CustomToastType.WARNING);
                }

            }
        });

        // The configured theme picks which pricing area is visible. Any type other than RHENIUM
        // falls through to the Krypton layout.
        ThemeHelper.ThemeType subtotalThemeType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(),
                "Theme.Checkout.Subtotal.Info");

        switch (subtotalThemeType) {
            case RHENIUM:
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.VISIBLE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.GONE);
                break;
            case KRYPTON:
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.GONE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.VISIBLE);
                break;
            default:
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.GONE);
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.VISIBLE);
                break;
        }

        data = CartHelper.getItems(getActivity());
        // Renders the cart totals and counts into the binding from the same list the adapter uses.
        CartHelper.renderCartView(getActivity(), cartListV2Binding, data);
        adapter = new CartListAdapter(getActivity(), data, cartListV2Binding, isDispenseApp);
        cartListV2Binding.cartItemList.setAdapter(adapter);

        // Only portrait mode colours the placeholder and wires cartCheckoutLayoutBtn as a second
        // checkout trigger.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            brandingHelper.colorLinearLayout(cartListV2Binding.checkoutPlaceholderBtn);
        }

        brandingHelper.colorButton(cartListV2Binding.cartCheckoutBtn, false);
        brandingHelper.colorButtonWithWhiteText(cartListV2Binding.backButton);

        brandingHelper.colorProgressCircle(cartListV2Binding.checkoutProgressCircle);

        //Creating a Subtotal Background

        int[] colors = {getResources().getColor(R.color.white), getResources().getColor(R.color.white),
                getResources().getColor(R.color.white)};

        // Three identical white stops give a solid white fill.
        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. So [r,r,0,0,0,0,r,r] rounds the left corners and leaves the right
        // corners square.
        gd.setCornerRadii(new float[]{
                getResources().getDimension(R.dimen.rounded_gradient_button_radius),
                getResources().getDimension(R.dimen.rounded_gradient_button_radius), 0.0f, 0.0f,
                0.0f, 0.0f,
                getResources().getDimension(R.dimen.rounded_gradient_button_radius),
                getResources().getDimension(R.dimen.rounded_gradient_button_radius)});
        gd.setStroke((int) getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width), Color.parseColor(brandingHelper.getThemeColor()));

        Drawable[] layers = new Drawable[1];
        layers[0] = gd;

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        int inset = (int) getResources().getDimension(R.dimen.rounded_gradient_button_stroke_width);
        // The arguments are left, top, right, bottom. The right inset is negative, so the layer
        // reaches past the right edge by the stroke width and the right stroke lands outside the
        // wrapper's bounds. For example, a 3px stroke gives insets of 3, 3, -3, 3.
        layerDrawable.setLayerInset(0, inset, inset, -inset, inset);

        // The right padding is reduced by the same inset to match the layer that extends past the
        // right edge. For example, inset 3 gives padding 30, 20, 17, 20.
        cartListV2Binding.subtotalAreaWrapper.setPadding(30, 20, 20 - inset, 20);
        cartListV2Binding.subtotalAreaWrapper.setBackground(layerDrawable);

        cartListV2Binding.subtotalLabelText.setTextColor(Color.parseColor(brandingHelper.getThemeColor()));
        cartListV2Binding.subTotalText.setTextColor(Color.parseColor(brandingHelper.getThemeColor()));

        cartListV2Binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        cartListV2Binding.clearCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResetCartActionSelect();
            }
        });


        cartListV2Binding.cartCheckoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckoutButtonPressed();
            }
        });

        // Only in portrait; in landscape, only cartCheckoutBtn starts checkout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            cartListV2Binding.cartCheckoutLayoutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCheckoutButtonPressed();
                }
            });
        }

        if (getResources().getBoolean(R.bool.kiosk_view_enabled)) {
            // Looked up in the activity's layout, so the host activity must contain customToolbar
            // whenever the kiosk flag is set.
            getActivity().findViewById(R.id.customToolbar).setVisibility(View.GONE);
        }

        //Business Background Image Code

        HashMap<String, NetworkFile> businessAssertsDownloadInfoMap = (HashMap<String, NetworkFile>) getActivity().getIntent().
                getSerializableExtra("BUSINESS_BRANDING_INFO_INTENT");

        if (businessAssertsDownloadInfoMap == null) {
            businessAssertsDownloadInfoMap = ContextHelper.getBusinessBrandingInfo(getActivity());
        } else {
            ContextHelper.saveBusinessBrandingInfo(getContext(), businessAssertsDownloadInfoMap);
        }

        for (Map.Entry entry : businessAssertsDownloadInfoMap.entrySet()) {
            Log.v("businessAssertsDownloadInfoMap", (String) entry.getKey());
        }

        // The map must hold a BACKGROUND_IMAGE_KEY entry. If that entry has no file name, the path
        // ends in "unknown", which normally does not exist, so the bundled background below is
        // used.
        File backgroundImage = new File(getActivity().getFilesDir() + "/"
                + (businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName() == null ? "unknown" :
                businessAssertsDownloadInfoMap.get("BACKGROUND_IMAGE_KEY").getFileName())
        );

        // A downloaded image is loaded bottom-cropped; otherwise the starter_screen_bg drawable is
        // shown.
        if (backgroundImage.exists()) {
            Uri imageFileUri = Uri.fromFile(backgroundImage);
            ImageLoadHelper.loadBottomCropGlideImage(getActivity(), imageFileUri, cartListV2Binding.businessBanner, false);
        } else {
            ImageLoadHelper.loadGlideImage(getActivity(), R.drawable.starter_screen_bg, cartListV2Binding.businessBanner);
        }

        if (isDispenseApp) {
            cartListV2Binding.backButton.setVisibility(View.GONE);
        } else {
            cartListV2Binding.backButton.setVisibility(View.VISIBLE);
        }

        return cartListV2Binding.getRoot();
    }

    /**
     * Dismisses any dialog already tagged "dialog" so that only one is shown. show() then commits
     * the transaction with a back-stack entry. The host activity must be a BaseAppCompactActivity
     * for the casts to succeed.
     */
    private void showStampCardsFragment(String mobileNumber) {

        FragmentTransaction ft = ((BaseAppCompactActivity) getActivity()).getSupportFragmentManager().beginTransaction();
        Fragment prev = ((BaseAppCompactActivity) getActivity()).getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);

        final ShowStampCardCampaignsFragment showStampCardCampaignsFragment = ShowStampCardCampaignsFragment.newInstance(mobileNumber);
        showStampCardCampaignsFragment.show(ft, "dialog");
    }

    /**
     * Assumes getUserToken returns a non-null string. An empty token opens SignInActivity tagged
     * with the CART fragment name and finishes this activity, so going back does not return to the
     * unauthenticated cart.
     */
    private void onCheckoutButtonPressed() {
        String authToken = ContextHelper.getUserToken(getActivity());

        if (!authToken.isEmpty()) {

            if (initCheckoutDialog == null) {
                initCheckoutDialog = ContextHelper.showProgressDialog("Updating Your Bill", getActivity());
            } else {
                initCheckoutDialog.show();
            }

            // The task receives the binding, the business info and the progress dialog. On
            // completion, it hands back the result, which is cast to CartQuoteResponse to start
            // the dialog chain, and the progress dialog is dismissed after the chain starts.
            BusinessInfoPreCheckoutAsyncTask asyncTask = new BusinessInfoPreCheckoutAsyncTask(getActivity(),
                    cartListV2Binding, businessInfo, initCheckoutDialog, new AsyncTaskCallBack() {
                @Override
                public void onTaskCompleted(Object result) {
                    CartQuoteResponse cartQuoteResponse = (CartQuoteResponse) result;
                    initiateUserDialogsBasedOnConfigs(cartQuoteResponse);
                    initCheckoutDialog.dismiss();
                }
            });
            asyncTask.execute("");
        } else {
            Intent intent = new Intent(getActivity(), SignInActivity.class);
            intent.putExtra("SIGN_IN_ACTIVITY_FRAG_INTENT", ContextHelper.MainActivityFragments.CART.toString());
            getActivity().finish();
            startActivity(intent);
        }

    }

    /**
     * Builds eight non-cancelable checkout dialogs, so back or an outside tap cannot dismiss them.
     * The setSuccessor calls link each dialog to the next in a fixed order, and only the first
     * dialog receives the quote directly, through handleEvent. To add or reorder a step, change
     * these links.
     */
    private void initiateUserDialogsBasedOnConfigs(CartQuoteResponse cartQuoteResponse) {

        //Init Dynamic Fields Fragment
        CheckoutDynamicFieldsDialogFragment checkoutDynamicFieldsDialogFragment = new CheckoutDynamicFieldsDialogFragment();
        checkoutDynamicFieldsDialogFragment.setCancelable(false);

        //Init Customer Instruction Fragment
        CustomerInstructionDialogCheckout customerInstructionDialogCheckout = new CustomerInstructionDialogCheckout();
        customerInstructionDialogCheckout.setCancelable(false);

        //Init Collection Method Selector Fragment
        CheckoutCollectionMethodDialogFragment checkoutCollectionMethodDialogFragment = new CheckoutCollectionMethodDialogFragment();
        checkoutCollectionMethodDialogFragment.setCancelable(false);

        //Init Delivery Info Fragment
        CheckoutDeliveryInfoDialogFragment checkoutDeliveryInfoDialogFragment = new CheckoutDeliveryInfoDialogFragment();
        checkoutDeliveryInfoDialogFragment.setCancelable(false);

        //Init Schedule Fragment
        CheckoutSchedulerDialogFragmentV2 checkoutSchedulerDialogFragment = new CheckoutSchedulerDialogFragmentV2();
        checkoutSchedulerDialogFragment.setCancelable(false);

        //Init Receipt Fragment
        CheckoutReceiptDialogFragment checkoutReceiptDialogFragment = new CheckoutReceiptDialogFragment();
        checkoutReceiptDialogFragment.setCancelable(false);

        //Init Consumer Contact Info Fragment
        CheckoutConsumerContactFormDialogFragment checkoutConsumerContactFormDialogFragment = new CheckoutConsumerContactFormDialogFragment();
        checkoutConsumerContactFormDialogFragment.setCancelable(false);

        // Cart Quote Dialog Fragment
        CartQuoteCheckDialogFragment cartQuoteCheckDialogFragment = new CartQuoteCheckDialogFragment();
        cartQuoteCheckDialogFragment.setCancelable(false);


        //Set the Sequence
        checkoutDynamicFieldsDialogFragment.setSuccessor(customerInstructionDialogCheckout);
        customerInstructionDialogCheckout.setSuccessor(checkoutCollectionMethodDialogFragment);
        checkoutCollectionMethodDialogFragment.setSuccessor(checkoutDeliveryInfoDialogFragment);
        checkoutDeliveryInfoDialogFragment.setSuccessor(checkoutSchedulerDialogFragment);
        checkoutSchedulerDialogFragment.setSuccessor(checkoutReceiptDialogFragment);
        checkoutReceiptDialogFragment.setSuccessor(checkoutConsumerContactFormDialogFragment);
        checkoutConsumerContactFormDialogFragment.setSuccessor(cartQuoteCheckDialogFragment);


        checkoutDynamicFieldsDialogFragment.handleEvent(cartQuoteResponse, getActivity(), getContext());
    }

    private void showCartQuoteDialogFragment(CartQuoteResponse cartQuoteResponse) {

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("CartCheckDialogFragment");
        if (prev != null) {
            DialogFragment df = (DialogFragment) prev;
            df.dismiss();
        }

        ft.addToBackStack(null);

        final DialogFragment cartCheckDialogFragment = CartQuoteCheckDialogFragment.newInstance(cartQuoteResponse);

        cartCheckDialogFragment.show(ft, "CartCheckDialogFragment");
        ft.add(cartCheckDialogFragment, "CartCheckDialogFragment");
        ft.commitAllowingStateLoss();

        cartListV2Binding.checkoutBtnArea.setVisibility(View.INVISIBLE);
        cartListV2Binding.subtotalAreaWrapper.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemList.setVisibility(View.INVISIBLE);
        cartListV2Binding.clearCartBtn.setVisibility(View.INVISIBLE);
        cartListV2Binding.cartItemCount.setVisibility(View.INVISIBLE);
        cartListV2Binding.backButton.setVisibility(View.INVISIBLE);


        ThemeHelper.ThemeType subtotalThemeType = ThemeHelper.getThemeType(businessInfo.getKioskConfigurations(),
                "Theme.Checkout.Subtotal.Info");

        switch (subtotalThemeType) {
            case RHENIUM:
                cartListV2Binding.pricingAreaRhenium.setVisibility(View.INVISIBLE);
                break;
            case KRYPTON:
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);
                break;
            default:
                cartListV2Binding.pricingAreaKrypton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private String[] getCartProductIdList(List<CartItem> carItems) {

        String[] cartProductIds = new String[carItems.size()];

        for (int idx = 0; idx < carItems.size(); ++idx) {
            cartProductIds[idx] = carItems.get(idx).getProductId();
        }

        return cartProductIds;
    }

    /**
     * Reloads the items because the cart may have changed while another screen was shown. The
     * field list is cleared and refilled rather than reassigned, so the adapter, which holds that
     * same list, updates on notifyDataSetChanged. The checkout button is made clickable again on
     * every resume.
     */
    @Override
    public void onResume() {
        getActivity().setTitle(R.string.title_pre_order);

        ArrayList<CartItem> data = CartHelper.getItems(this.getActivity());
        this.data.clear();
        this.data.addAll(data);
        CartHelper.renderCartView(this.getActivity(), cartListV2Binding, data);
        adapter.notifyDataSetChanged();

        // Enable Checkout Button
        cartListV2Binding.cartCheckoutBtn.setClickable(true);

        super.onResume();
    }

    public CartListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Asks for confirmation first. On confirm, it starts a cancel request for each reward item's
     * reservation, then resets the cart and goes back at once, without waiting for those
     * asynchronous cancellations to answer.
     */
    private void onResetCartActionSelect() {

        ContextHelper.showRemoveAllDialog(getString(R.string.cart_screen_reset_cart_message),
                getActivity(), ContextHelper.DIALOG_STATUS.QUESTION,
                getString(R.string.cart_screen_reset_cart_title), "Cancel",
                false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel All Pending Stamp Card Reservations
                        List<CartItem> allRewardsInCart = CartHelper.getRewardItems(getActivity());
                        for (CartItem item : allRewardsInCart) {
                            cancelReserveStampCard(item.getReservationId());
                        }

                        CartHelper.resetCart(getActivity());
                        goBack();
                    }
                });

    }

    /**
     * Pops all back-stack entries but one and lets onBackPressed handle the last one. For example,
     * 3 entries means 2 pops in the loop and then one back press; with 0 or 1 entries, only
     * onBackPressed runs.
     */
    private void goBack() {
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        int stackCount = supportFragmentManager.getBackStackEntryCount();
        if (stackCount > 0) {
            for (int i = 0; i < stackCount - 1; i++) {
                supportFragmentManager.popBackStack();
            }
        }
        getActivity().onBackPressed();
    }

    private void cancelReserveStampCard(String reservationCode) {

        BusinessHelper.getCartBusinessStoreComplete(getActivity());

        CancelReserveRequest request = new CancelReserveRequest();
        // Uses the formatted number saved by a successful claim-rewards response.
        request.setMsisdn(ContextHelper.getFormattedMobileNumber(getActivity()));
        request.setReserveId(reservationCode);

        // Sent as the business id, with the parent id taken from BusinessCacheHelper.
        String apiTizerBusinessId = BusinessCacheHelper.getParentBusinessId(getActivity());

        // Generate Auth Token
        String bearerToken = "Bearer " + ContextHelper.getUserToken(getActivity());

        Retrofit retrofit = RetrofitClient.getRetrofit(Property.STAMP_CARD_API_URL);
        NetworkService service = retrofit.create(NetworkService.class);

        //Send Cancel Reserve Redeem Request
        Call<Void> cancelReservationCall = service.cancelReserveStampCard(request, bearerToken, apiTizerBusinessId);

        cancelReservationCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

                // Only 204 No Content counts as success; any other code is logged as a failure,
                // and nothing is retried.
                if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
                    Log.d(TAG, "Stamp Card Redeem Cancel Success");
                } else {
                    Log.d(TAG, "Stamp Card Redeem Cancel Failed");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d(TAG, "Failed to Cancel Reserve Stamp Card:" + t.getMessage());
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalBus.instance().unregister(this);
    }

    /**
     * Receives PayNowMessage events from GlobalBus while the view exists. INVISIBLE hides the cart
     * but keeps its layout space.
     */
    @Subscribe
    public void getMessage(Events.PayNowMessage changeText) {
        cartListV2Binding.getRoot().setVisibility(View.INVISIBLE);
    }
}
