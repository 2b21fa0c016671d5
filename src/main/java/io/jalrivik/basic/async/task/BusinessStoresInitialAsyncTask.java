/*
 * Drives the starter screen while business and store details load. onPreExecute binds the screen's
 * views and shows a loading state. doInBackground then fetches the stores details, authorized when
 * a user token exists. onPostExecute branches on the result. A stores response records the single
 * or multi-store setup, saves business data, and either opens MainActivity or reveals the sign-up
 * controls. An ErrorResponse shows an error with a retry button. A null result falls back to
 * cached categories: it opens MainActivity with a token, or shows the offline buttons without one.
 * The Realm opened in the constructor is shared with BusinessCachingAsyncTask when the business
 * has exactly one store.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.SocialOauthProvider;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.TermAndConditionDialogHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.StoreOpenTime;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.realm.Realm;

import java.util.Iterator;
import java.util.List;

@Deprecated
public class BusinessStoresInitialAsyncTask extends AsyncTask<String, Activity, Object> {


    private static final String TAG = BusinessStoresInitialAsyncTask.class.getName();
    /**
     * Fixed times put into every BusinessInfo built here, whatever hours the server sends.
     */
    private static String STORE_END_TIME = "20:20";
    private static String STORE_OPEN_TIME = "11:45";
    /**
     * Assigned only in showStarterActivityInitialLoadView, so onPostExecute depends on
     * onPreExecute having run first, which AsyncTask does when the task is started with execute.
     */
    private LinearLayout loadingView, buttonSet, signInButtonArea,
            autoLoginTermAndConditions, socialLoginSection, buttonSetOfflineMode;
    private RelativeLayout facebookLogin, googleLogin;
    private Activity activity;
    private Button signUpButton, retryBtn, continueButton;
    private TextView termAndConditionsText, loadingViewText;
    /**
     * Opened in the constructor. onPostExecute closes it on the error and null-result paths, and
     * on the success path unless there is exactly one store summary. In that case it is passed to
     * BusinessCachingAsyncTask instead.
     */
    private Realm realm;
    private ProgressBar progressBar;
    private BusinessCacheDateAccessHelper businessCacheDateAccessHelper;

    public BusinessStoresInitialAsyncTask(Activity activity) {
        this.activity = activity;
        realm = RealmDbConfiguration.getRealm(activity);
        businessCacheDateAccessHelper = new BusinessCacheDateAccessHelper(activity);
    }

    @Override
    protected void onPreExecute() {
        // Puts the screen in its loading state before the network call starts.
        showStarterActivityInitialLoadView();
    }

    @Override
    protected Object doInBackground(String... params) {
        Object response = null;
        try {

            String businessResourceUrl = String.format("/business/%s/stores/details",
                    BusinessCacheHelper.getParentBusinessId(activity.getApplicationContext()));
            Log.d(TAG, businessResourceUrl);
            String token = ContextHelper.getUserToken(activity);
            // onPostExecute accepts either a BusinessStoresResponse or an ErrorResponse from this
            // call.
            response = isValidToken(token)
                    ? new RestClient(activity).getObjectWithAuthorization(businessResourceUrl, token, BusinessStoresResponse.class)
                    : new RestClient(activity).getObject(businessResourceUrl, BusinessStoresResponse.class);
        } catch (Exception e) {
            // An exception leaves response null, which sends onPostExecute to the cached-data
            // fallback.
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result != null) {
            if (result instanceof BusinessStoresResponse) {
                BusinessStoresResponse storesResponse = (BusinessStoresResponse) result;
                // Must run before the close below, because with one store it hands this.realm to
                // the caching task.
                handleMultiStore(storesResponse);
                // With exactly one summary the Realm is left open for that caching task. For zero
                // or several summaries it is closed here.
                if (storesResponse.getStoredSummaries().size() != 1) {
                    realm.close();
                }
                BusinessInfoResponse businessSummery = storesResponse.getBusinessSummary();
                // The BusinessInfo built here supplies the currency code and symbol and the
                // country lookup. saveBusinessInfo is given the response summary itself.
                BusinessInfo businessInfo = new BusinessInfo();
                // Missing or malformed percentages become 0.
                double discountValue = parseToDouble(businessSummery.getDiscountPercentage());
                double taxValue = parseToDouble(businessSummery.getTaxPercentage());
                double serviceChargeValue = parseToDouble(businessSummery.getServiceChargePercentage());
                StoreOpenTime storeOpenTime = new StoreOpenTime();
                storeOpenTime.setOpeningTime(STORE_OPEN_TIME);
                storeOpenTime.setClosingTime(STORE_END_TIME);
                businessInfo.setStoreOpenTime(storeOpenTime);
                businessInfo.setPurchasingAllowed(businessSummery.isPurchaseAllowed());
                businessInfo.setIsDeliverySupported(businessSummery.isDeliverySupported());
                businessInfo.setIsPickUpSupported(businessSummery.isPickUpSupported());
                businessInfo.setIsCashOnCollectEnabled(businessSummery.isCashOnCollectEnabled());
                businessInfo.setAutoConsumerAccountCreationEnabled(businessSummery.isAutoConsumerAccountCreationEnabled());
                businessInfo.setPaypalClientId(businessSummery.getPaypalClientId());
                businessInfo.setPaypalLiveApp(businessSummery.isPaypalLiveApp());
                businessInfo.setCurrency(businessSummery.getCurrency());
                businessInfo.setDiscountPercentage(discountValue);
                businessInfo.setTaxPercentage(taxValue);
                businessInfo.setServiceChargePercentage(serviceChargeValue);
                businessInfo.setOpenHours(businessSummery.getOpenHours());
                businessInfo.setTimezone(businessSummery.getTimezone());
                businessInfo.setDeliveryHours(businessSummery.getDeliveryHours());
                businessInfo.setDeliverySupportedAreas(businessSummery.getDeliverySupportedAreas());
                businessInfo.setDeliverySettings(businessSummery.getDeliverySettings());
                businessInfo.setPaymentProviders(businessSummery.getPaymentProviders());
                businessInfo.setTermsAndConditionsUrl(businessSummery.getTermsAndConditionsUrl());
                businessInfo.setConsumerMsisdnVerificationEnabled(businessSummery.isConsumerMsisdnVerificationEnabled());
                businessInfo.setContactNumbers(businessSummery.getContactNumbers());
                businessInfo.setSocialMediaLinks(businessSummery.getSocialMediaLinks());
                businessInfo.setCountry(businessSummery.getCountry());
                businessInfo.setPromoCodeEnabled(businessSummery.isPromoCodeEnabled());
                businessInfo.setPickUpSetting(businessSummery.getPickUpSetting());
                businessInfo.setStoreFrontConfigurations(businessSummery.getStoreFrontConfigurations());
                businessInfo.setOauthProviders(businessSummery.getOauthProviders());
                businessInfo.setBusinessName(businessSummery.getBusinessName());
                // Starts in the background and does not wait, so the country may be saved after
                // this method returns.
                findMatchCountry(businessInfo.getCountry());
                businessInfo.setPluginSummary(businessSummery.getPluginSummary());
                // For the code E2101 the spinner stops and a message is shown. Nothing is saved
                // and the screen does not navigate.
                if (businessSummery.getCode() != null && businessSummery.getCode().equals("E2101")) {
                    progressBar.setVisibility(View.GONE);
                    loadingViewText.setText(activity.getString(R.string.business_info_E2001));
                } else {
                    updateBusinessCurrencyData(activity, businessInfo.getCurrency().getCode(),
                            businessInfo.getCurrency().getSymbol());
                    BusinessHelper.saveBusinessInfo(activity, businessSummery);
                    // With a stored token the user goes straight to MainActivity and the starter
                    // activity is finished. Without one, the sign-up controls are set up below.
                    if (isValidToken(ContextHelper.getUserToken(activity))) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.finish();
                        activity.startActivity(intent);
                    } else {

                        // When auto account creation is on, the sign-in area and continue button
                        // are hidden, sign-up is relabelled as continue, and the terms view is
                        // shown.
                        if (businessSummery.isAutoConsumerAccountCreationEnabled()) {
                            //Enable Auto Login
                            signInButtonArea.setVisibility(View.GONE);
                            continueButton.setVisibility(View.GONE);
                            signUpButton.setText(activity.getString(R.string.standalone_starter_screen_continue_btn_text));
                            autoLoginTermAndConditions.setVisibility(View.VISIBLE);
                        }

                        // A null or empty provider list leaves the social section hidden, as set
                        // in onPreExecute.
                        if (businessSummery.getOauthProviders() != null && businessSummery.getOauthProviders().size() > 0) {
                            socialLoginSection.setVisibility(View.VISIBLE);
                            boolean showFb = false;
                            boolean showGoogle = false;
                            // Each provider name is compared with two string resources. A button
                            // is shown if any provider matches it, and names that match neither
                            // are ignored.
                            for (SocialOauthProvider socialOauthProvider : businessSummery.getOauthProviders()) {
                                if (socialOauthProvider.getProvider().equals(activity.getString(R.string.social_login_facebook))) {
                                    showFb = true;
                                }
                                if (socialOauthProvider.getProvider().equals(activity.getString(R.string.social_login_google))) {
                                    showGoogle = true;
                                }
                            }
                            if (showFb) {
                                //Enable FB Login
                                facebookLogin.setVisibility(View.VISIBLE);
                            }
                            if (showGoogle) {
                                //Enable Google Login
                                googleLogin.setVisibility(View.VISIBLE);
                            }
                        }

                        // Showing the signup view
                        loadingView.setVisibility(View.GONE);
                        buttonSet.setVisibility(View.VISIBLE);

                    }
                }
            } else if (result instanceof ErrorResponse) {
                Log.d(TAG, "Error occurred Getting Contact Info");
                ErrorResponse errorResponse = (ErrorResponse) result;
                // These two codes get the subscription message. Every other code gets the generic
                // error text, and both paths offer retry.
                if (errorResponse.getCode().equals("E2103") || errorResponse.getCode().equals("E2110")) {

                    // The app name is formatted into the first part of the message.
                    String message = String.format(
                            activity.getString(R.string.standalone_starter_screen_error_subscription_expired_1), activity.getString(R.string.app_name)
                    );
                    BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
                    // The business info read here comes from what an earlier run saved, not from
                    // this response.
                    if (businessInfo != null && !businessInfo.getContactNumbers().isEmpty()) {
                        // If business info is cached and has a contact number, the first one is
                        // appended.
                        message += String.format(
                                activity.getString(R.string.standalone_starter_screen_error_subscription_expired_2), businessInfo.getContactNumbers().get(0)
                        );
                    }

                    loadingViewText.setText(message);
                    retryBtn.setVisibility(View.VISIBLE);
                } else {
                    loadingViewText.setText(activity.getString(R.string.standalone_starter_screen_error_500));
                    retryBtn.setVisibility(View.VISIBLE);
                }
                Log.d(TAG, "Error occurred Getting Contact Info");
                progressBar.setVisibility(View.GONE);
                // The shared Realm is closed on the error path.
                realm.close();
            }
        } else {
            // A separate local Realm for the cache lookup, distinct from the field. Both are
            // closed at the end of this branch.
            Realm realm = RealmDbConfiguration.getRealm(activity);
            BusinessCacheHelper businessCacheHelper = new BusinessCacheHelper(realm);
            // With cached categories and a token, the app opens. With cached categories only, the
            // offline buttons are shown. With no categories, an error and retry appear.
            if (businessCacheHelper.getAllCategory().size() > 0 && isValidToken(ContextHelper.getUserToken(activity))) {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.finish();
                activity.startActivity(intent);
            } else if (businessCacheHelper.getAllCategory().size() > 0) {

                loadingView.setVisibility(View.GONE);
                buttonSetOfflineMode.setVisibility(View.VISIBLE);
            } else {
                Log.d(TAG, "Error occurred Getting Contact Info");
                progressBar.setVisibility(View.GONE);
                loadingViewText.setText(activity.getString(R.string.standalone_starter_screen_error_500));
                retryBtn.setVisibility(View.VISIBLE);
            }
            realm.close();
            this.realm.close();
        }
    }

    private void showStarterActivityInitialLoadView() {
        loadingView = (LinearLayout) activity.findViewById(R.id.businessLoadingView);
        buttonSet = (LinearLayout) activity.findViewById(R.id.buttonSet);
        signInButtonArea = (LinearLayout) activity.findViewById(R.id.signInButtonArea);
        autoLoginTermAndConditions = (LinearLayout) activity.findViewById(R.id.termView);
        socialLoginSection = (LinearLayout) activity.findViewById(R.id.social_login_view);
        facebookLogin = (RelativeLayout) activity.findViewById(R.id.facebookLoginBtn);
        googleLogin = (RelativeLayout) activity.findViewById(R.id.googleSignIn);
        retryBtn = (Button) activity.findViewById(R.id.starterScreenRetryBtn);
        signUpButton = (Button) activity.findViewById(R.id.signUpButton);
        continueButton = (Button) activity.findViewById(R.id.continueButton);
        progressBar = (ProgressBar) activity.findViewById(R.id.progressCircle);
        buttonSetOfflineMode = (LinearLayout) activity.findViewById(R.id.buttonSetOfflineMode);
        loadingViewText = (TextView) activity.findViewById(R.id.loadingViewText);
        termAndConditionsText = (TextView) activity.findViewById(R.id.termsAndConditionsView);
        // Html.fromHtml renders the markup held in the string resource.
        termAndConditionsText.setText(Html.fromHtml(activity.getResources().getString(R.string.auto_login_terms_and_conditions_text)));
        termAndConditionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TermAndConditionDialogHelper().termsAndConditionsPageView(v, activity);
            }
        });
        // Resets every view involved, so each new task starts from the same loading state whatever
        // the previous one left visible.
        loadingView.setVisibility(View.VISIBLE);
        loadingViewText.setText(activity.getString(R.string.standalone_starter_screen_loading_business_data));
        progressBar.setVisibility(View.VISIBLE);
        retryBtn.setVisibility(View.GONE);
        buttonSet.setVisibility(View.GONE);
        buttonSetOfflineMode.setVisibility(View.GONE);
        socialLoginSection.setVisibility(View.GONE);
        googleLogin.setVisibility(View.GONE);
        facebookLogin.setVisibility(View.GONE);
    }

    private boolean isValidToken(String token) {
        return token != null && !token.equals("");
    }

    /**
     * Returns 0 for null or unparseable text, so "12.5" gives 12.5 while "abc" or null gives 0.
     */
    private double parseToDouble(String doubleStringValue) {
        double doubleValue = 0;
        try {
            if (doubleStringValue != null) {
                doubleValue = Double.parseDouble(doubleStringValue);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return doubleValue;
    }

    private void findMatchCountry(final String businessCountry) {

        // AsyncTask.execute(Runnable) queues the work on AsyncTask's default serial executor, off
        // the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Country matchCountry = null;
                List<Country> countries = ContextHelper.getCountryDeliveryProperty(activity);
                // The first exact, case-sensitive name match wins. With no match, null is saved as
                // the business country.
                for (Country country : countries) {
                    if (country.getName().equals(businessCountry)) {
                        matchCountry = country;
                        break;
                    }
                }
                ContextHelper.saveBusinessCountry(activity, matchCountry);
            }
        });
    }

    private void updateBusinessCurrencyData(Context context, String code, String symbol) {
        // Code and symbol are stored as separate preferences.
        ContextHelper.saveBusinessCurrencyCode(context, code);
        ContextHelper.saveBusinessCurrencySymbol(context, symbol);
    }

    /**
     * With several summaries, the first summary's name becomes the preferred store only if no
     * preferred name is stored yet, and the multi-store flag is set. With exactly one, the flag is
     * cleared and that store is handled directly. With zero, nothing is changed.
     */
    private void handleMultiStore(BusinessStoresResponse storesResponse) {
        List<BusinessInfoResponse> businessInfoResponses = storesResponse.getStoredSummaries();
        if (businessInfoResponses.size() > 1) {
            if (ContextHelper.getBusinessPreferredStoreName(activity).equalsIgnoreCase("")) {
                BusinessInfoResponse businessInfoResponse = businessInfoResponses.get(0);
                ContextHelper.saveBusinessPreferredStoreName(activity, businessInfoResponse.getBusinessName());
            }
            ContextHelper.setMultiStoreBusiness(activity, true);
        } else if (businessInfoResponses.size() == 1) {
            ContextHelper.setMultiStoreBusiness(activity, false);
            handleSingleBusinessStore(businessInfoResponses.get(0));
        }
    }

    private void handleSingleBusinessStore(BusinessInfoResponse businessInfoResponse) {
        // Any earlier preferred store is cleared before the only store's id is saved.
        ContextHelper.clearPreferredStore(activity);
        ContextHelper.saveBusinessPreferredStore(activity, businessInfoResponse.getBusinessId());
        // The caching task receives this task's Realm, which is why onPostExecute skips closing it
        // when there is one store.
        BusinessCachingAsyncTask businessCachingAsyncTask =
                new BusinessCachingAsyncTask(activity, businessCacheDateAccessHelper, realm);
        businessCachingAsyncTask.execute("");
    }


}
