package io.jalrivik.basic.util;

import java.io.IOException;
import java.util.Properties;

public class Property {

    public static final String INTERNAL_APP_ID;
    public static final String MSISDN_REGEX;
    public static final String CURRENCY_CODE;
    public static final String CURRENCY_SIGN;
    public static final String PO_DATE_TIME_FORMAT;
    public static final String DEFAULT_LOCALE;
    public static final String PO_UI_DATE_TIME_FORMAT;
    public static final String ANALYTICS_TRACKING_ID;

    public static String APITIZER_API_URL;
    public static String TERMINAL_PAYMENT_API_URL;
    public static String STAMP_CARD_API_URL;

    static {
        // The resource is read through the class loader. An IOException becomes a
        // RuntimeException, which fails class initialization and leaves every field here unusable.
        Properties prop = new Properties();
        try {
            prop.loadFromXML(Property.class.getClassLoader().getResourceAsStream("res/raw/property.xml"));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
        // A key missing from the XML leaves its field null.
        INTERNAL_APP_ID = prop.getProperty("internal_app_id");
        MSISDN_REGEX = prop.getProperty("msisdn_regex");
        CURRENCY_CODE = prop.getProperty("currency_code");
        CURRENCY_SIGN = prop.getProperty("currency_sign");
        PO_DATE_TIME_FORMAT = prop.getProperty("po_date_time_format");
        DEFAULT_LOCALE = prop.getProperty("default_locale");
        PO_UI_DATE_TIME_FORMAT = prop.getProperty("po_ui_date_time_format");
        ANALYTICS_TRACKING_ID = prop.getProperty("analytics_tracking_id");
        // Build environment fixed at compile time
        String buildEnvironment = "ENVIRONMENT_PRODUCTION";
        // Only the production case runs as written; changing the string above selects another
        // block of keys.
        switch (buildEnvironment) {
            case "ENVIRONMENT_DA":
                APITIZER_API_URL = prop.getProperty("api_base_url_da");
                TERMINAL_PAYMENT_API_URL = prop.getProperty("terminal_payment_api_url_da");
                STAMP_CARD_API_URL = prop.getProperty("stamp_card_api_url_da");
                break;
            // All three URLs read the same base-url key here, so they share one host.
            case "ENVIRONMENT_TEST_BED":
                APITIZER_API_URL = prop.getProperty("api_base_url_test_bed");
                TERMINAL_PAYMENT_API_URL = prop.getProperty("api_base_url_test_bed");
                STAMP_CARD_API_URL = prop.getProperty("api_base_url_test_bed");
                break;
            case "ENVIRONMENT_LOCAL_EMUL":
                APITIZER_API_URL = prop.getProperty("api_base_url_local_emul");
                TERMINAL_PAYMENT_API_URL = prop.getProperty("terminal_payment_api_url_local_emul");
                STAMP_CARD_API_URL = prop.getProperty("stamp_card_api_url_local_emul");
                break;
            case "ENVIRONMENT_LOCAL_GENY":
                APITIZER_API_URL = prop.getProperty("api_base_url_local_geny");
                TERMINAL_PAYMENT_API_URL = prop.getProperty("terminal_payment_api_url_local_geny");
                STAMP_CARD_API_URL = prop.getProperty("stamp_card_api_url_local_geny");
                break;
            case "ENVIRONMENT_PRODUCTION":
            // Any unrecognised environment name falls through to the production keys, and
            // production also uses one key for all three URLs.
            default:
                APITIZER_API_URL = prop.getProperty("api_base_url_production");
                TERMINAL_PAYMENT_API_URL = prop.getProperty("api_base_url_production");
                STAMP_CARD_API_URL = prop.getProperty("api_base_url_production");
                break;
        }
    }
}
