/*
 * Holds string constants for server endpoints. Most are relative paths with %s slots that callers
 * fill through String.format, and a few are absolute URLs, named-placeholder paths or dotted event
 * names. The constants are read-only and independent of each other. The only contract with callers
 * is the count and order of arguments each pattern expects.
 */
package io.jalrivik.basic.util;

public class Config {
    /**
     * String.format with "42" gives /business/42/notifications/start/0/limit/20; paging is fixed
     * in the path, so at most 20 items are asked for.
     */
    public static final String GET_USER_NOTIFICATIONS_URL = "/business/%s/notifications/start/0/limit/20";
    public static final String PROJECT_ID = "YOUR_GCM_PROJECT_ID";
    public static final String RECOVER_ACCOUNT_URL = "/business/%s/user/recover/channels/email/%s";
    public static final String RECOVER_ACCOUNT_LOGIN = "/business/%s/user/recover";
    /**
     * Purchase paths take the business id first and the purchase id second; swapping them still
     * yields a well-formed but wrong path.
     */
    public static final String IPG_PAYMENT_INIT_URL = "/business/%s/purchases/%s/payments/dtp/init";
    public static final String VERIFIY_MSISDN_CODE_URL = "/business/%s/verify/msisdn/%s";
    public static final String IPG_PAYMENT_COMPLETE_URL = "/business/%s/purchases/%s/payments/dtp/complete";
    public static final String PAYPAL_PAYMENT_URL = "/business/%s/purchases/%s/payments/paypal/record";
    public static final String NMI_INITIALIZE_URL = "/business/%s/purchases/%s/payments/nmi/init";
    public static final String WORLD_PAY_INIT = "/business/%s/purchases/%s/payments/creditcall/init";
    public static final String WORLD_PAY_COMPLETE = "/business/%s/purchases/%s/payments/creditcall/validate";
    public static final String APRIVA_INITIALIZE_URL = "/business/%s/purchases/%s/payments/apriva/init";
    public static final String APRIVA_INITIALIZE_URL_V2 = "/business/%s/purchases/%s/payments/apriva/init";
    /**
     * Three slots: business, purchase, then the reqid query value, which String.format inserts
     * without URL-encoding.
     */
    public static final String APRIVA_COMPLETE_URL = "/business/%s/purchases/%s/payments/apriva/complete?reqid=%s";
    public static final String PAY_CORP_INITIALIZE_URL = "/business/%s/purchases/%s/payments/paycorp/init";
    public static final String SUBSCRIPTION_URL = "/jalrivik/app/subscribe/sms/";
    public static final String NUMB_VERIFICATION_URL = "/jalrivik/user/register/requestPin";
    public static final String CODE_VERIFICATION_URL = "/jalrivik/user/register/validatePin";
    public static final String KIOSK_MERCHANT_LOGIN_URL = "/merchants/clover/kiosk/login";
    public static final String KIOSK_STANDALONE_MERCHANT_LOGIN_URL = "/merchants/login";
    public static final String KIOSK_MERCHANT_DEVICE_REGISTRATION = "/merchants/kiosk/register/%s";
    public static final String KIOSK_MERCHANT_DEVICE_REGISTRATION_STANDALONE = "/merchants/kiosk/register/usingToken";
    public static final String KIOSK_MERCHANT_DEVICE_LICENSE_URL = "/merchants/kiosk/%s/device/details";
    public static final String KIOSK_DETAILS_FROM_DEVICE_ID = "/business/kiosk/%s/deviceDetailsByDeviceId/%s";
    public static final String PATCH_KIOSK_DETAILS = "/business/kiosk/%s/deviceDetails/%s";
    public static final String KIOSK_MERCHANT_UPDATE_PURCHASE_PATCH_URL = "/business/kiosk/%s/purchases/%s";
    public static final String KIOSK_REQUEST_CODE = "/mgmt/merchants/kiosk/businesses/%s/requestCode";
    public static final String KIOSK_SET_ALIAS = "/mgmt/merchants/kiosk/businesses/%s/updateActivationCodeAlias";
    /**
     * This is an absolute URL, unlike the relative paths around it, so it is complete as written.
     */
    public static final String POSTAL_CODE_CSV_DOWNLOAD_URL = "https://assets.example/misc/australian-post-codes.csv";
    public static final String GCM_SENDTER_URL = "/jalrivik/app/registerGCMClient";
    public static final String CONTACT_INFO_URL = "/jalrivik/app/contactInfo";
    public static final String GET_PRODUCTS_URL = "/jalrivik/app/getItemsList";
    public static final String PURCHASE_HISTORY_URL = "/jalrivik/app/getUserOrders";
    /**
     * V2 and V3 differ in scope and page size: V2 asks for up to 10000 purchases, while V3 asks
     * for up to 100 across all.
     */
    public static final String PURCHASE_HISTORY_V2_URL = "/business/%s/purchases/lookup/start/0/limit/10000";
    public static final String PURCHASE_HISTORY_V3_URL = "/business/%s/purchases/all/lookup/start/0/limit/100";
    public static final String CHECKOUT_CART_URL = "/jalrivik/app/checkoutCart";
    public static final String UPDATE_PROFILE_URL = "/jalrivik/user/profile/update";
    /**
     * In a format string %% emits one %, so the pattern yields encoded %3a and %7C. Its two %s
     * slots take country then postal code, so "AU" and "2000" give
     * components=country%3aAU%7Cpostal_code:2000.
     */
    public static final String GOOGLE_REVERSE_GEOLOCATION_URL = "http://maps.google.com/maps/api/geocode/json?components=country%%3a%s%%7Cpostal_code:%s&sensor=false";
    /**
     * This one is also absolute, and country comes before postal code, the same argument order as
     * the pattern above.
     */
    public static final String ZIPCODE_ZIPPO_URL = "http://api.zippopotam.us/%s/%s";
    public static final String OAUTH_SIGN_IN_URL = "/business/%s/user/oauth/login";
    public static final String OAUTH_USER_UPDATE_IN_URL = "/business/%s/user/update";
    public static final String SIGN_IN_URL = "/business/%s/user/login";
    public static final String SIGN_UP_URL = "/business/%s/user/create";
    public static final String GET_MSISDN_VERIFICATION_CODE_URL = "/business/%s/verify/msisdn";
    public static final String GET_PRODUCTS_BY_CATEGORY_URL = "/business/%s/categories/%s/products";
    public static final String GET_CATEGORIES_URL = "/business/%s/categories";
    public static final String GET_PRODUCT_DETAILS_URL = "/business/%s/products/%s";
    public static final String BUSINESS_DELIVERY_QUOTATIONS_REQUEST_URL = "/business/%s/purchases/delivery/quotations";
    public static final String TERMINAL_PGW_PAYMENT_INIT_URL = "/pgw/terminal-payments/business/%s/device/%s/transaction/%s/invoke";
    /**
     * These two use {businessId}, {deviceId} and {transactionId}, which String.format leaves
     * untouched, so they must be filled by name replacement, unlike the %s slots one line up.
     */
    public static final String TERMINAL_PGW_PAYMENT_INIT_V1_URL = "/pgw/terminal-payments/v1/business/{businessId}/device/{deviceId}/transaction/{transactionId}/invoke/kiosk";
    public static final String TERMINAL_PGW_PAYMENT_TRANS_DETAILS_URL = "/pgw/terminal-payments/v1/business/{businessId}/device/{deviceId}/transaction/{transactionId}/status";
    public static final String JALRIVIK_PGW_PAYMENT_INIT_URL = "/business/%s/purchases/%s/payments/jalrivik-pgw/init";
    public static final String JALRIVIK_PGW_PAYMENT_COMPLETE_URL = "/business/%s/purchases/%s/payments/jalrivik-pgw/complete";


    /**
     * These three are dotted names, not URL paths, and they share the io.jalrivik.realm.db prefix.
     */
    public static final String REALM_DB_UPDATE_PROGRESS = "io.jalrivik.realm.db.update";
    public static final String REALM_DB_UPDATE_FINISHED = "io.jalrivik.realm.db.complete";
    public static final String REALM_DB_UPDATE_FAILED = "io.jalrivik.realm.db.failed";
    public static final String KITCHEN_PREP_TIME_ESTIMATE_URL = "/business/kiosk/%s/kitchenPreparationEstimate";

    // Saved/Tokenized card
    public static final String CARD_ON_FILE_CHECKOUT = "/business/%s/purchases/%s/payments/card-on-file/pay";
    public static final String GET_CARD_ON_FILES = "/business/%s/payments/card-on-file";
    public static final String SAVE_CARD_ON_FILE = "/business/%s/purchases/%s/payments/card-on-file/store";

    // Store
    public static final String BUSINESS_STORES_INFO_URL = "/business/%s/stores/details";
    public static final String BUSINESS_STORE_PREFER_SUBMIT_URL = "/business/%s/stores/%s/preferred";
    /**
     * The single slot comes before _strings.xml, so "fr" gives
     * /business/kiosk/android/messages/fr_strings.xml.
     */
    public static final String BUSINESS_STRINGS_OVERRIDE_URL = "/business/kiosk/android/messages/%s_strings.xml";
    /**
     * The path keeps a trailing slash after the purchase id, so business B and purchase P give
     * /business/B/purchases/P/.
     */
    public static final String DELETE_PURCHASE="/business/%s/purchases/%s/";
    public static final String CAS_PAYMENT_INIT_URL = "/business/%s/purchases/%s/payments/tap/init";
    /**
     * refId is a query parameter that follows the business and purchase path slots, making three
     * arguments in all.
     */
    public static final String CAS_PAYMENT_COMPLETE_URL = "/business/%s/purchases/%s/payments/tap/validate?refId=%s";

    /**
     * {business} is a named placeholder rather than a %s slot, so String.format would leave it in
     * the path.
     */
    public static final String CREATE_OR_GET_CUSTOMER_URL = "/business/kiosk/{business}/consumers/retrieve";
    public static final String GET_BUSINESS_LIST_URL = "/merchants/businesses";

    // StampCard
    public static final String GET_STAMP_CARDS = "/stampcards/v1/kiosk/rewards";
    public static final String RESERVE_STAMP_CARD = "/stampcards/v1/kiosk/rewards/reserve";
    public static final String CANCEL_STAMP_CARD = "/stampcards/v1/kiosk/rewards/reserve/cancel";
}
