/*
 * Gives names to error code strings as public constants, grouped by area in the comments; the
 * class has no state or methods. Each constant is a static final String set from a literal, which
 * makes it a compile-time constant that Java copies into every class using it. Changing a value
 * therefore needs those classes recompiled.
 */
package io.jalrivik.basic.rest;

/**
 * Constants are reached as StatusCode.NAME without creating an instance.
 */
public class StatusCode {

    /*
    Auth status codes
   */
    public static final String CONSUMER_AUTHENTICATION_FAILED = "E1001";
    public static final String INVALID_LOGIN_CREDENTIALS = "E1002";
    public static final String CONSUMER_NOT_FOUND = "E1101";
    public static final String CONSUMER_ALREADY_EXISTS = "E1102";
    public static final String MSISDN_ALREADY_EXISTS = "E1103";
    public static final String MSISDN_VERIFY_CODE_INVALID = "E1106";
    public static final String MSISDN_VERIFY_CODE_EXPIRED = "E1107";
    public static final String MSISDN_VERIFY_ATTEMPTS_EXCEED = "E1108";
    public static final String MOBILE_VERIFICATION_RETRY_LIMIT_EXCEEDED = "E1105";
    public static final String MOBILE_NUMBER_NOT_VERIFIED = "E1113";
    public static final String MSISDN_INVALID = "E1114";
    public static final String INVALID_SIGN_UP_CREDENTIALS = "E1201";
    public static final String PROMO_CODE_INVALID_CODE = "EAP0103";
    /**
     * Holds the same value as the constant above, so a code compared against either name matches
     * both. The two EAP0104 constants below share a value in the same way.
     */
    public static final String PROMO_CODE_INVALID_CODE_N = "EAP0103";
    public static final String PROMO_CODE_EXPIRED = "EAP0104";
    public static final String PROMO_CODE_USAGE_EXPIRED = "EAP0104";
    public static final String PROMO_CODE_PRODUCT_NOT_ACCEPTED = "EAP0110";
    public static final String PROMO_CODE_TOTAL_NOT_ENOUGH = "EAP0112";
    public static final String PROMO_CODE_ALREADY_USE = "EAP0101";
    public static final String BUSINESS_NOT_FOUND = "E2101";
    public static final String BUSINESS_SUBSCRIPTION_EXPIRED = "E2103";
    public static final String BUSINESS_SUSPENDED = "E2110";
    public static final String KIOSK_PLUGIN_NOT_ACTIVATED = "E2422";
    public static final String PAYMENT_RECORD_FAILURE = "E6003";
    public static final String MONTHLY_TRANSACTION_EXCEEDED = "E8003";
    /*
   Payment status codes
   */
    public static final String PAYCORP_NOT_SUPPORTED = "E6011";
    public static final String PAYCORP_COMPLETE_PAYMENT_ERROR = "E6012";
    public static final String PAYCORP_PAYMENT_VALIDATION_ERROR = "E6013";
    public static final String NMI_NOT_SUPPORTED = "E6021";
    public static final String NMI_COMPLETE_PAYMENT_ERROR = "E6022";
    public static final String NMI_PAYMENT_VALIDATION_ERROR = "E6023";
    public static final String NMI_PAYMENT_INIT_ERROR = "E6024";
    public static final String CARD_ON_FILE_NOT_FOUND_ERROR = "E6201";
    public static final String CARD_ON_FILE_NO_PAYMENT_FOUND_ERROR = "E6202";
    public static final String CARD_ON_FILE_ALREADY_ADDED_ERROR = "E6203";
    public static final String CARD_ON_FILE_PAYMENT_FAILED_ERROR = "E6204";
    public static final String CARD_ON_FILE_PAYMENT_PARTIAL_ERROR = "E6205";
    /**
     * These carry the same three values as the NMI constants above, so a code equal to one name in
     * either set also equals its counterpart in the other.
     */
    public static final String APRIVA_NOT_SUPPORTED = "E6021";
    public static final String APRIVA_COMPLETE_PAYMENT_ERROR = "E6022";
    public static final String APRIVA_PAYMENT_VALIDATION_ERROR = "E6023";
    /**
     * Later payment codes widen the prefix to ET and EDTP, so these values differ in length from
     * the E6xxx codes.
     */
    public static final String TAP_CAS_PAYMENT_ERROR = "ET2001";
    public static final String IPG_PAYMENT_FAILED_ERROR = "EDTP2101";
    public static final String IPG_PAYMENT_NBL_ERROR = "EDTP2102";
    /**
     * product related status codes
     */
    public static final String PRODUCT_NOT_FOUND = "E3001";
    public static final String PRODUCT_VARIANT_NOT_FOUND = "E3002";
    public static final String PRODUCT_ADDON_NOT_FOUND = "E3003";
    public static final String PRODUCT_NOT_ACTIVE = "E3004";
    public static final String PRODUCT_STOCK_NOT_SUFFICIENT = "E3006";
    /**
     *
     * Delivery Area Error
     */
    public static final String DELIVERY_AREA_NOT_FOUND = "E4001";

    /**
     * KIOSK status codes
     */
    public static final String KIOSK_DEVICE_ALREADY_ACTIVE = "E14001";
    public static final String KIOSK_NUMBER_OF_DEVICES_EXCEEDED_FOR_PLAN = "E14002";

    /**
     * OAuth Status codes
     */
    public static final String OAUTH_USER_NOT_VERIFIED_ERROR = "E1121";
}
