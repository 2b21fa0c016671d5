/*
 * Static helpers that persist a business's info and its store list as Gson JSON in the shared
 * preferences file named by ContextHelper.prefName, read them back, and answer settings questions
 * from the decoded objects. Save methods write JSON under fixed keys; get methods return null when
 * the key is unset. Most other methods walk a list of maps from kiosk or storefront
 * configurations, where each map holds a "name" and a "value" entry. Some return at the first
 * matching name, while others keep scanning so that the last matching entry decides. Payment
 * checks scan provider lists by provider name, and two string helpers derive display names from
 * bracketed business names.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.annimon.stream.Stream;
import com.google.gson.Gson;

import io.jalrivik.basic.rest.domain.BusinessDynamicField;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.KioskConfiguration;
import io.jalrivik.basic.rest.domain.PaymentProviders;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BusinessHelper {

    public static final String SHOPPING_BUSINESS_TYPE = "shopping";

    public static final String RESTAURANT_BUSINESS_TYPE = "restaurant";
    private static final String TAG = "BusinessHelper";
    /**
     * Key looked up in a terminal provider's additional-info map by isLocalTerminalPaymentEnabled.
     */
    public static final String IS_PROVIDER_ENABLED_FOR_KIOSK_KEY = "isEnabledForKiosk";
    private static final String CONSUMER_CONTACT_FORM_CONFIG = "App.Consumer.Contact.Form";
    private static final String START_ON_BOOT_DISABLED_STATUS = "App.StartOnBoot.Disabled";
    private static final String ENABLE_COLLECTION_METHOD_CONFIG = "App.CollectionMethod.Enabled";
    private static final String ENABLE_MULTI_STORE_SELECTION_CONFIG = "WelcomeScreen.MultiStoreSelection.Enabled";
    private static final String ENABLE_ORDER_TYPE_SELECTION_KIOSK_CONFIG = "WelcomeScreen.OrderTypeSelection.Enabled";
    private static final String ENABLE_RECEIPT_CONFIG = "App.Receipt.Method";
    private static final String DELIVERY_TIME_SLOT_INTERVAL_CONFIG = "Delivery.TimeSlots.IntervalInMinutes";
    private static final String PICKUP_TIME_SLOT_INTERVAL_CONFIG = "PickUp.TimeSlots.IntervalInMinutes";
    private static final String DELIVERY_TIME_DISPLAY_METHOD_CONFIG = "Delivery.TimeSlots.DisplayMethod";
    private static final String PICKUP_TIME_DISPLAY_METHOD_CONFIG = "PickUp.TimeSlots.DisplayMethod";
    /**
     * Compared against a dynamic field's appearance, and also the value that turns on the
     * collection-method config in collectionMethodSelectionEnabled.
     */
    private static final String PRE_CHECKOUT_DYNAMIC_FIELD = "AT_CHECKOUT";
    private static final String RECEIPT_SKU_HEADER_ENABLED = "Receipt.Customer.skuEnabled.header";
    private static final String RECEIPT_SKU_ADDON_LAYOUT_MODE = "Receipt.Customer.skuEnabled.addOn.layoutMode";
    private static final String MAXIMUM_SCHEDULE_AHEAD_DAYS = "App.CollectionSchedule.MaximumDaysAhead";
    private  static final String ENABLE_CLOUD_PRINTING_CONFIG = "Receipt.OrderReceipt.Print";
    /**
     * Preference keys for the two stored JSON blobs; renaming either makes data saved under the
     * old key unreachable, so the getters return null.
     */
    private static String BUSINESS_INFO_PREF = "BUSINESS_INFO_PREF_1.0";
    private static String BUSINESS_STORE_LIST_PREF = "BUSINESS_STORE_LIST_PREF_1.0";


    /**
     * The response is first converted to BusinessInfo, so the stored JSON has BusinessInfo's
     * shape, which is what getBusinessInfo and isBusinessTaxInclusive decode. apply() commits to
     * disk in the background while the in-memory preferences update at once.
     */
    public static void saveBusinessInfo(Context context, BusinessInfoResponse businessInfoResponse) {

        Gson gson = new Gson();
        String businessInfoJSON = gson.toJson(convertBusinessInfoResponseToBusinessInfo(businessInfoResponse));
        SharedPreferences sharedPref = context.getSharedPreferences(
                ContextHelper.prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(BUSINESS_INFO_PREF, businessInfoJSON);
        editor.apply();
    }

    /**
     * Stores the whole response as-is; getBusinessStoreList and the caching service read it back.
     */
    public static void saveBusinessStoreList(Context context, BusinessStoresResponse businessStoresResponse) {
        Gson gson = new Gson();
        String businessStoreListJSON = gson.toJson(businessStoresResponse);
        SharedPreferences sharedPref = context.getSharedPreferences(
                ContextHelper.prefName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(BUSINESS_STORE_LIST_PREF, businessStoreListJSON);
        editor.apply();
    }

    /**
     * Returns null when nothing has been saved, because the empty default skips decoding.
     */
    public static BusinessInfo getBusinessInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                ContextHelper.prefName, Context.MODE_PRIVATE);
        String businessInfoJSON = prefs.getString(BUSINESS_INFO_PREF, "");
        if (!businessInfoJSON.isEmpty()) {
            Gson gson = new Gson();
            BusinessInfo businessInfo = gson.fromJson(businessInfoJSON, BusinessInfo.class);
            return businessInfo;
        }
        return null;
    }

    /**
     * Returns null when no list has been saved; the caching service checks for this before
     * iterating.
     */
    public static BusinessStoresResponse getBusinessStoreList(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                ContextHelper.prefName, Context.MODE_PRIVATE);
        String businessStoreListJSON = prefs.getString(BUSINESS_STORE_LIST_PREF, "");
        if (!businessStoreListJSON.isEmpty()) {
            Gson gson = new Gson();
            BusinessStoresResponse businessStoreResponse = gson.fromJson(businessStoreListJSON, BusinessStoresResponse.class);
            return businessStoreResponse;
        }
        return null;
    }

    /**
     * Filters the stored summaries by exact business id and returns the first match, or null when
     * none matches.
     */
    public static BusinessInfoResponse getBusinessStoreResponseById(String businessId, Context context) {
        BusinessStoresResponse businessStoresResponse = getBusinessStoreList(context);
        List<BusinessInfoResponse> storedSummariesFilteredList =
                Stream.of(businessStoresResponse.getStoredSummaries())
                        .filter(x -> x.getBusinessId()
                                .equals(businessId))
                        .toList();
        if (storedSummariesFilteredList.isEmpty()) return null;
        return storedSummariesFilteredList.get(0);
    }

    /**
     * Decodes the stored JSON directly; returns false when no info is saved or it has no
     * storefront configurations.
     */
    public static boolean isBusinessTaxInclusive(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                ContextHelper.prefName, Context.MODE_PRIVATE);
        String businessInfoJSON = prefs.getString(BUSINESS_INFO_PREF, "");
        if (!businessInfoJSON.isEmpty()) {
            Gson gson = new Gson();
            BusinessInfo businessInfo = gson.fromJson(businessInfoJSON, BusinessInfo.class);
            if( businessInfo.getStoreFrontConfigurations() != null){
                return businessInfo.getStoreFrontConfigurations().isShowTaxInclusiveProductPrices();
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Copies fields one to one, except that the three percentage strings go through parseToDouble,
     * so a missing or malformed percentage becomes 0.0 and the opening and closing times are fixed
     * values rather than taken from the response.
     */
    public static BusinessInfo convertBusinessInfoResponseToBusinessInfo(BusinessInfoResponse businessInfoResponse) {
        BusinessInfo businessInfo = new BusinessInfo();
        double discountPercentage = parseToDouble(businessInfoResponse.getDiscountPercentage());
        double taxPercentage = parseToDouble(businessInfoResponse.getTaxPercentage());
        double serviceChargePercentage = parseToDouble(businessInfoResponse.getServiceChargePercentage());
        StoreOpenTime storeOpenTime = new StoreOpenTime();
        // This is a dummy time
        storeOpenTime.setOpeningTime("11:45");
        storeOpenTime.setClosingTime("20:20");

        businessInfo.setStoreOpenTime(storeOpenTime);
        businessInfo.setPurchasingAllowed(businessInfoResponse.isPurchaseAllowed());
        businessInfo.setIsDeliverySupported(businessInfoResponse.isDeliverySupported());
        businessInfo.setIsPickUpSupported(businessInfoResponse.isPickUpSupported());
        businessInfo.setIsCashOnCollectEnabled(businessInfoResponse.isCashOnCollectEnabled());
        businessInfo.setAutoConsumerAccountCreationEnabled(businessInfoResponse.isAutoConsumerAccountCreationEnabled());
        businessInfo.setPaypalClientId(businessInfoResponse.getPaypalClientId());
        businessInfo.setCurrency(businessInfoResponse.getCurrency());
        businessInfo.setDiscountPercentage(discountPercentage);
        businessInfo.setTaxPercentage(taxPercentage);
        businessInfo.setServiceChargePercentage(serviceChargePercentage);
        businessInfo.setOpenHours(businessInfoResponse.getOpenHours());
        businessInfo.setTimezone(businessInfoResponse.getTimezone());
        businessInfo.setDeliveryHours(businessInfoResponse.getDeliveryHours());
        businessInfo.setDeliverySupportedAreas(businessInfoResponse.getDeliverySupportedAreas());
        businessInfo.setDeliverySettings(businessInfoResponse.getDeliverySettings());
        businessInfo.setPaymentProviders(businessInfoResponse.getPaymentProviders());
        businessInfo.setTerminalPaymentProviders(businessInfoResponse.getTerminalPaymentProviders());
        businessInfo.setTermsAndConditionsUrl(businessInfoResponse.getTermsAndConditionsUrl());
        businessInfo.setConsumerMsisdnVerificationEnabled(businessInfoResponse.isConsumerMsisdnVerificationEnabled());
        businessInfo.setContactNumbers(businessInfoResponse.getContactNumbers());
        businessInfo.setSocialMediaLinks(businessInfoResponse.getSocialMediaLinks());
        businessInfo.setPromoCodeEnabled(businessInfoResponse.isPromoCodeEnabled());
        businessInfo.setPaypalLiveApp(businessInfoResponse.isPaypalLiveApp());
        businessInfo.setPickUpSetting(businessInfoResponse.getPickUpSetting());
        businessInfo.setStoreFrontConfigurations(businessInfoResponse.getStoreFrontConfigurations());
        businessInfo.setBusinessName(businessInfoResponse.getBusinessName());
        businessInfo.setOauthProviders(businessInfoResponse.getOauthProviders());
        businessInfo.setBusinessStatus(businessInfoResponse.getBusinessStatus());
        businessInfo.setBusinessBrandingDetails(businessInfoResponse.getBusinessBrandingDetails());
        businessInfo.setAddress(businessInfoResponse.getAddress());
        businessInfo.setKioskConfigurations(businessInfoResponse.getKioskConfigurations());
        businessInfo.setTimezoneId(businessInfoResponse.getTimezoneId());
        businessInfo.setDurationBasePriceGroups(businessInfoResponse.getDurationBasePriceGroups());
        businessInfo.setBusinessId(businessInfoResponse.getBusinessId());
        businessInfo.setParentBusinessId(businessInfoResponse.getParentBusinessId());
        businessInfo.setPluginSummary(businessInfoResponse.getPluginSummary());
        businessInfo.setDynamicFields(businessInfoResponse.getDynamicFields());
        return businessInfo;
    }

    /**
     * True if any terminal provider is named "terminal-pgw-async"; a null or empty list gives
     * false. The loop does not stop at a match but the result is the same.
     */
    public static boolean isTranCloudV2Enabled(BusinessInfoResponse businessInfoResponse) {
        List<PaymentProviders> terminalPaymentProviders = businessInfoResponse.getTerminalPaymentProviders();
        boolean isTranCloudV2Enabled = false;
        if(terminalPaymentProviders != null && !terminalPaymentProviders.isEmpty()) {
            for(PaymentProviders paymentProviders : terminalPaymentProviders) {
                if(paymentProviders.getPaymentProvider().equals("terminal-pgw-async")) {
                    isTranCloudV2Enabled = true;
                }
            }
        }
        return isTranCloudV2Enabled;
    }

    /**
     * Same scan as isTranCloudV2Enabled, but over the general payment providers and for the name
     * "terminal-pgw".
     */
    public static boolean isTerminalPaymentEnabled(BusinessInfoResponse businessInfoResponse) {
        List<PaymentProviders> paymentProviders = businessInfoResponse.getPaymentProviders();
        boolean isTerminalPaymentEnabled = false;
        if(paymentProviders != null && !paymentProviders.isEmpty()) {
            for(PaymentProviders paymentProvider : paymentProviders) {
                if(paymentProvider.getPaymentProvider().equals("terminal-pgw")) {
                    isTerminalPaymentEnabled = true;
                }
            }
        }
        return isTerminalPaymentEnabled;
    }

    /**
     * Returns whether any terminal payment provider of the store is enabled for kiosk.
     */
    public static boolean isLocalTerminalPaymentEnabled(BusinessInfoResponse businessInfoResponse) {
        // Providers without an additional-info map or without the key are skipped; the value
        // matches case-insensitively, so "TRUE" counts, and the first match returns.
        List<PaymentProviders> terminalPaymentProviders = businessInfoResponse.getTerminalPaymentProviders();

        if(terminalPaymentProviders != null) {
            for(PaymentProviders paymentProviders : terminalPaymentProviders) {
                if(paymentProviders.getProviderAdditionalInfo() != null &&
                        paymentProviders.getProviderAdditionalInfo().get(IS_PROVIDER_ENABLED_FOR_KIOSK_KEY) != null &&
                        paymentProviders.getProviderAdditionalInfo().get(IS_PROVIDER_ENABLED_FOR_KIOSK_KEY).equalsIgnoreCase("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null gives 0; an unparsable value is logged and also gives 0. Example: "12.5" gives 12.5,
     * "abc" gives 0.0.
     */
    private static double parseToDouble(String value) {
        double doubleValue = 0;
        if (value != null) {
            try {
                doubleValue = Double.parseDouble(value);
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage());
            }

        }
        return doubleValue;
    }

    /**
     * Runs on AsyncTask's shared executor and returns immediately. When no country name matches
     * exactly, null is passed to saveBusinessCountry.
     */
    public static void saveDeliveryLabelsSpecificToCountries(final String countryName, final Context context) {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                // We are getting a list of countries with their corresponding delivery labels
                List<Country> list = ContextHelper.getCountryDeliveryProperty(context);
                Country country = null;
                // Check the list of retrieved countries which contains the name equal to the name we have passed to this method
                for (Country c : list) {
                    if (c.getName().equals(countryName)) {
                        country = c;
                        break;
                    }
                }
                // Save it to the shared preferences
                ContextHelper.saveBusinessCountry(context, country);


            }
        });
    }

    /**
     * Code and symbol are written separately through ContextHelper.
     */
    public static void updateBusinessCurrencyData(Context context, String currencyCode, String currencySymbol) {
        ContextHelper.saveBusinessCurrencyCode(context, currencyCode);
        ContextHelper.saveBusinessCurrencySymbol(context, currencySymbol);
    }

    /**
     * Returns the stored summary whose id equals the cart's business id, falling back to the first
     * stored summary when none matches.
     */
    public static BusinessInfoResponse getCartBusinessStoreComplete(Context context) {
        BusinessStoresResponse businessStoresResponse = getBusinessStoreList(context);
        String cartBusinessId = BusinessCacheHelper.getCartBusinessStore(context);
        for (BusinessInfoResponse businessInfoResponse : businessStoresResponse.getStoredSummaries()) {
            if (businessInfoResponse.getBusinessId().equals(cartBusinessId)) return businessInfoResponse;
        }
        return businessStoresResponse.getStoredSummaries().get(0);
    }

    /**
     * Same lookup as getCartBusinessStoreComplete, but with a caller-supplied id; the first stored
     * summary is the fallback.
     */
    public static BusinessInfoResponse getCartBusinessFromId(Context context, String cartBusinessId) {
        BusinessStoresResponse businessStoresResponse = getBusinessStoreList(context);
        for (BusinessInfoResponse businessInfoResponse : businessStoresResponse.getStoredSummaries()) {
            if (businessInfoResponse.getBusinessId().equals(cartBusinessId)) return businessInfoResponse;
        }
        return businessStoresResponse.getStoredSummaries().get(0);
    }

    /**
     * Returns the text between the first [ and the following ]. If it doesn't
     * contain [ then it returns the raw string.
     */
    public static String getConvertedName(String businessName) {
        // Example: "Cafe - [Main St]" gives "Main St"; "[x" with no closing bracket gives "x". The
        // -1 limit keeps trailing empty parts, so "Cafe[" yields index 1 as "" instead of an
        // out-of-bounds array.
        String[] splitTemp;

        if (businessName.contains("[")) {
            splitTemp = businessName.split("\\[", -1);
            // index 1 holds everything after the first occurrence of [
            return splitTemp[1].split("\\]", -1)[0];
        }

        return businessName;
    }

    /**
     * Only names containing "[" are cut, at the first "-", and the part before it is trimmed.
     * Example: "Cafe - [Main St]" gives "Cafe"; a bracketed name with no "-" comes back whole but
     * trimmed.
     */
    public static String getConvertedBusinessName(String businessName) {
        String[] splitTemp;

        if (businessName.contains("[")) {
            splitTemp = businessName.split("-");
            return splitTemp[0].trim();
        }

        return businessName;
    }

    /**
     * Null or empty input gives an immutable empty list; otherwise only fields whose appearance
     * equals "AT_CHECKOUT" are kept.
     */
    public static List<BusinessDynamicField> getCustomerPreCheckoutDynamicFields(List<BusinessDynamicField> dynamicFields) {
        if (dynamicFields == null || dynamicFields.isEmpty()) {
            return Collections.emptyList();
        }

        return Stream.of(dynamicFields)
                .filter(field -> field.getAppearance().equals(PRE_CHECKOUT_DYNAMIC_FIELD))
                .toList();
    }

    /**
     * Enabled only when an entry named the collection-method config has value "AT_CHECKOUT"; every
     * entry is checked, and a match anywhere sets true.
     */
    public static boolean collectionMethodSelectionEnabled(BusinessInfo businessInfo) {

        boolean enabled = false;

        boolean isAdditionalKioskConfigsExist = false;

        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();

        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }

        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(ENABLE_COLLECTION_METHOD_CONFIG) && configValue.equals(PRE_CHECKOUT_DYNAMIC_FIELD)) {
                    enabled = true;
                }
            }
        }

        return enabled;
    }

    /**
     * Enabled when an entry named the cloud-printing config has value "CLOUD_PRINT"; every entry
     * is scanned.
     */
    public static boolean cloudPrintingEnabled(BusinessInfo businessInfo){
        boolean enabled = false;
        boolean isAdditionalKioskConfigsExist = false;
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");
                if (configName.equals(ENABLE_CLOUD_PRINTING_CONFIG) && configValue.equals("CLOUD_PRINT")) {
                    enabled = true;
                }
            }
        }
        return enabled;
    }

    /**
     * The first entry with the matching name and a non-null value is parsed with Integer.valueOf,
     * which throws NumberFormatException on non-numeric text. With no such entry the default is 90
     * days.
     */
    public static int getCollectionScheduleMaximumDaysAhead(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(MAXIMUM_SCHEDULE_AHEAD_DAYS) && configValue != null) {
                    return Integer.valueOf(configValue);
                }
            }
        }

        return 90;
    }

    /**
     * The first matching entry whose value is exactly "true" returns true. The comparison is
     * case-sensitive, unlike getStartOnBootDisabled.
     */
    public static boolean orderTypeSelectionEnabled(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(ENABLE_ORDER_TYPE_SELECTION_KIOSK_CONFIG) && configValue.equals("true")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same rule as orderTypeSelectionEnabled for the multi-store config; entries with no name are
     * skipped here.
     */
    public static boolean multipleStoreSelectionEnabled(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName != null && configName.equals(ENABLE_MULTI_STORE_SELECTION_CONFIG) && configValue.equals("true")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Splits the receipt config's value on commas, drops empty pieces and then trims. Example:
     * "EMAIL,,SMS" gives [EMAIL, SMS], but "EMAIL, ,SMS" keeps a "" because " " is dropped only
     * after trimming. A later matching entry replaces an earlier result; with no entry the result
     * is an empty list.
     */
    public static List<String> checkoutReceiptEnabled(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        List<String> receiptMethods = new ArrayList<>();
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(ENABLE_RECEIPT_CONFIG)) {
                    if (configValue != null && !configValue.isEmpty()) {
                        receiptMethods = Stream.of(configValue.split(","))
                                .filter(x -> !x.isEmpty())
                                .map(s -> s.trim())
                                .toList();
                    }
                }
            }
        }
        return receiptMethods;
    }

    /**
     * Same parsing and last-entry-wins rule as checkoutReceiptEnabled, applied to the consumer
     * contact-form config.
     */
    public static List<String> checkoutConsumerContactFormEnabled(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        List<String> consumerFormFields = new ArrayList<>();
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(CONSUMER_CONTACT_FORM_CONFIG)) {
                    if (configValue != null && !configValue.isEmpty()) {
                        consumerFormFields = Stream.of(configValue.split(","))
                                .filter(x -> !x.isEmpty())
                                .map(s -> s.trim())
                                .toList();
                    }
                }
            }
        }
        return consumerFormFields;
    }

    /**
     * Returns the first matching entry's value unchanged, which may be null; "" when no entry
     * matches.
     */
    public static String getDisplaySKUHeader(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(RECEIPT_SKU_HEADER_ENABLED)) {
                    return configValue;
                }
            }
        }

        return "";
    }

    /**
     * Reads storefront configurations rather than kiosk ones. Only "EXACT_TIME", "TIME_RANGE" or
     * "NONE" are returned; any other value keeps the scan going, so "RANGE" ends in the
     * "EXACT_TIME" default.
     */
    public static String getPickUpTimeDisplayMode(BusinessInfo businessInfo) {
        // Default display method
        String displayMode = "EXACT_TIME";

        if (businessInfo.getStoreFrontConfigurations() != null &&
                businessInfo.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> hashMap : businessInfo.getStoreFrontConfigurations().getConfigs()) {
                String configName = hashMap.get("name");

                // Update pick up time display mode
                if (configName.equals(PICKUP_TIME_DISPLAY_METHOD_CONFIG)) {
                    if (hashMap.get("value") != null && !hashMap.get("value").isEmpty()) {
                        // We check if string read matches one of the display types if it does we return it as display method
                        switch (hashMap.get("value")) {
                            case "EXACT_TIME":
                            case "TIME_RANGE":
                            case "NONE":
                                return hashMap.get("value");
                        }
                    }
                }
            }
        }
        return displayMode;
    }

    /**
     * Same validation and default as getPickUpTimeDisplayMode, for the delivery display-method
     * config.
     */
    public static String getDeliveryTimeDisplayMode(BusinessInfo businessInfo) {
        // Default display method
        String displayMode = "EXACT_TIME";

        if (businessInfo.getStoreFrontConfigurations() != null &&
                businessInfo.getStoreFrontConfigurations().getConfigs() != null) {
            for (HashMap<String, String> hashMap : businessInfo.getStoreFrontConfigurations().getConfigs()) {
                String configName = hashMap.get("name");

                // Update delivery time display mode
                if (configName.equals(DELIVERY_TIME_DISPLAY_METHOD_CONFIG)) {
                    if (hashMap.get("value") != null && !hashMap.get("value").isEmpty()) {
                        // We check if string read matches one of the display types if it does we return it as display method
                        switch (hashMap.get("value")) {
                            case "EXACT_TIME":
                            case "TIME_RANGE":
                            case "NONE":
                                return hashMap.get("value");
                        }
                    }
                }
            }
        }
        return displayMode;
    }

    /**
     * Like getDisplaySKUHeader: the first matching value is returned as-is, and "" when no entry
     * matches.
     */
    public static String getDisplaySKUAddonLayoutMode(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(RECEIPT_SKU_ADDON_LAYOUT_MODE)) {
                    return configValue;
                }
            }
        }

        return "";
    }

    /**
     * The first entry with the start-on-boot name decides, compared case-insensitively; without
     * one the result is false.
     */
    public static Boolean getStartOnBootDisabled(BusinessInfo businessInfo) {
        boolean isAdditionalKioskConfigsExist = false;
        KioskConfiguration kioskConfiguration = businessInfo.getKioskConfigurations();
        if (kioskConfiguration != null && businessInfo.getKioskConfigurations().getConfigs() != null) {
            isAdditionalKioskConfigsExist = true;
        }
        if (isAdditionalKioskConfigsExist) {
            List<HashMap<String, String>> configurations = businessInfo.getKioskConfigurations().getConfigs();
            for (HashMap<String, String> hashMap : configurations) {
                String configName = hashMap.get("name");
                String configValue = hashMap.get("value");

                if (configName.equals(START_ON_BOOT_DISABLED_STATUS)) {
                    return configValue.equalsIgnoreCase("true");
                }
            }
        }

        return false;
    }
}
