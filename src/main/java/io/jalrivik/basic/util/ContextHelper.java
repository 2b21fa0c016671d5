/*
 * Keeps the app's local state in one private SharedPreferences file and builds its shared toasts
 * and dialogs. Simple values are stored as strings or booleans. Objects and lists go through Gson
 * as JSON, and each list helper reads the whole list, changes it in memory and writes it back
 * under the same key. Dialog builders inflate a layout and color it through the BrandingHelper
 * singleton, using the theme color read from BusinessHelper; their buttons run the caller's
 * listener and then dismiss. Stamp-card reservation ids are kept locally, and can be cancelled on
 * the server through Retrofit before the stored list is cleared.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.ProductListItem;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.CountryView;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.rest.domain.KitchenPrepTime;
import io.jalrivik.basic.rest.domain.MerchantConfiguration;
import io.jalrivik.basic.rest.domain.NumberStatus;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.domain.State;
import io.jalrivik.basic.rest.request.CancelReserveRequest;
import io.jalrivik.basic.rest.response.BusinessConfigurationResponse;
import io.jalrivik.basic.rest.response.TableKioskInitialOrderResponse;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;
import io.jalrivik.basic.util.helper.AlertVisibilityHelper;
import io.jalrivik.basic.util.helper.BrandingHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.BusinessServerLastSyncDate;
import io.jalrivik.basic.util.helper.dao.NetworkFile;
import io.jalrivik.basic.util.helper.dao.PluginSummary;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The class holds no instance state and every member is static, so a value one caller writes under
 * a key is what every other caller reads back. The class-wide unchecked suppression covers the
 * generic Gson conversions below.
 */
@SuppressWarnings("unchecked")
public class ContextHelper {

    /**
     * Name of the single preferences file that every getter and setter here opens in private mode.
     * It is built from Property.INTERNAL_APP_ID, so a change to that id or to this string points
     * the app at a different, empty file.
     */
    public static final String prefName = "APItizerPref" + Property.INTERNAL_APP_ID + "_001";

    /**
     * Preference keys and Intent extra names are declared together here. The string value, not the
     * constant's name, is what gets stored, so changing a value leaves data saved under the old
     * value unreachable.
     */
    public static final String USER_NUMBER_LIST = "userNumberList";
    public static final String USER_NUMBER = "userNumber";
    public static final String USER_NAME = "userName";
    public static final String CUSTOMER_TABLE_NUMBER = "CUSTOMER_TABLE_NUMBER";
    public static final String USER_ADDRESS = "userAddress";
    public static final String SAVE_PAYPAL_USER_EMAIL = "PAYPAL_USERNAME";
    public static final String SAVE_BUSINESS_PREFERRED_STORE = "SAVE_BUSINESS_PREFERRED_STORE";
    public static final String SAVE_BUSINESS_PREFERRED_STORE_NAME = "SAVE_BUSINESS_PREFERRED_STORE_NAME";
    public static final String BUSINESS_CONFIG_LAST_SAVED_DATE = "BUSINESS_CONFIG_LAST_SAVED_DATE";
    public static final String SAVE_BUSINESS_CONFIG = "SAVE_BUSINESS_CONFIG";
    public static final String PAY_CORP_PAYMENT_WINDOW_URL = "PAY_CORP_PAYMENT_WINDOW_URL";
    public static final String JALRIVIK_PGW_PAYMENT_WINDOW_URL = "JALRIVIK_PGW_PAYMENT_WINDOW_URL";
    public static final String NMI_PAYMENT_WINDOW_URL = "NMI_PAYMENT_WINDOW_URL";
    public static final String WORLD_PAY_PAYMENT_WINDOW_URL = "WORLD_PAY_PAYMENT_WINDOW_URL";
    public static final String CAS_PAYMENT_WINDOW_URL = "CAS_PAYMENT_WINDOW_URL";
    public static final String IS_MOBILE_NUMBER_VERIFIED = "IS_MOBILE_NUMBER_VERIFIED";
    public static final String SAVE_BUSINESS_COUNTRY = "SAVE_BUSINESS_COUNTRY";
    public static final String AGE_RESTRICTION_PROMPT_DISPLAYED = "AGE_RESTRICTION_PROMPT_DISPLAYED";
    public static final String USER_PREFERRED_BUSINESS_STORE = "USER_PREFERRED_BUSINESS_STORE";
    public static final String SAVE_PROMO_CODE_ITEM = "SAVE_PROMO_CODE_ITEM";
    public static final String GCM_TOKEN_PREF = "GCM_TOKEN_PREF";
    public static final String ITEMS_LIST = "ItemsList";
    public static final String KITCHEN_PREP_TIME_CONFIG = "KITCHEN_PREP_TIME_CONFIG";
    public static final String USER_ACCOUNT_DETAILS_PREF = "USER_ACCOUNT_DETAILS_PREF";
    public static final String BUSINESS_CURRENCY_CODE = "BUSINESS_CURRENCY_CODE";
    public static final String BUSINESS_CURRENCY_SYMBOL = "BUSINESS_CURRENCY_SYMBOL";
    public static final String MSISDN = "MSISDN";
    public static final String USER_TOKEN_PREF = "USER_TOKEN_PREF";
    public static final String USER_FORMATTED_MOBILE_NUMBER = "USER_FORMATTED_MOBILE_NUMBER";
    public static final String BUSINESS_BRANDING_INFO = "BUSINESS_BRANDING_INFO";
    /**
     * The stored key differs from the constant's name. Readers and writers both go through this
     * constant, so only the string value matters for finding saved cache dates.
     */
    public static final String BUSINESS_LAST_CACHE_UPDATED_TIME = "BUSINESS_LAST_CACHE_UPDATED_TIME_2.0";
    public static final String BUSINESS_SEVICE_LAST_RUNNING_TIME = "BUSINESS_SEVICE_LAST_RUNNING_TIME";
    public static final String RETRY_PAYMENT_LIST = "RetryPaymentsList";
    public static final String DELIVERY_LOCATIONS_LIST = "DeliveryLocationsList";
    public static final String CART_ITEM_INDEX = "CART_ITEM_INDEX";
    public static final String CART_ITEM_DETAILS = "CART_ITEM_DETAILS";
    public static final String CART_BUSINESS_STORE = "CART_BUSINESS_STORE";
    public static final String SHOW_MY_CART = "SHOW_MY_CART";
    public static final String SHOW_NOTIFICATIONS = "SHOW_NOTIFICATIONS";
    public static final String DYNAMIC_BUSINESS_ID = "DYNAMIC_BUSINESS_ID";
    public static final String PARENT_BUSINESS_ID = "PARENT_BUSINESS_ID";
    public static final String IS_MULTI_STORE_BUSINESS = "IS_MULTI_STORE_BUSINESS";
    public static final String PURCHASE_ORDER_PRINTER_QUEUE = "PURCHASE_ORDER_PRINTER_QUEUE";
    public static final String REALM_DB_UPDATE_STATUS = "REALM_DB_UPDATE_STATUS";
    public static final String GCM_MESSAGE_ID = "GCM_MESSAGE_ID";
    public static final String CUSTOMER_INSTRUCTIONS = "CUSTOMER_INSTRUCTIONS";
    public static final String ORDER_TYPE = "ORDER_TYPE";
    public static final String PRODUCT_NAME_INTENT = "PRODUCT_NAME_INTENT";
    public static final String PRODUCT_ID_INTENT = "PRODUCT_ID_INTENT";
    public static final String PRODUCT_IMAGE_INTENT = "PRODUCT_IMAGE_INTENT";
    public static final String PRODUCT_THUMBNAIL_INTENT = "PRODUCT_THUMBNAIL_INTENT";
    public static final String USER_PRIMARY_ADDRESS = "PrimaryAddress";
    public static final int RC_SIGN_IN = 1991;
    public static final String CATEGORY_NAME_INTENT = "CATEGORY_NAME_INTENT";
    public static final String CATEGORY_ID_INTENT = "CATEGORY_ID_INTENT";
    public static final String CATEGORY_BUSINESS_ID_INTENT = "CATEGORY_BUSINESS_ID_INTENT";
    public static final String CATEGORY_IMAGE_INTENT = "CATEGORY_IMAGE_INTENT";
    public static final String IMAGE_VIEWER_URL_INTENT = "IMAGE_VIEWER_URL_INTENT";
    public static final String MERCHANT_SETTING_URL = "MERCHANT_SETTING_URL";
    public static final String MERCHANT_SETTING_TITLE = "MERCHANT_SETTING_TITLE";
    public static final String CLOVER_PAYMENT = "CLOVER_PAYMENT";
    public static final String CLOVER_SALE_PAYMENT_ID_INTENT = "CLOVER_SALE_PAYMENT_ID_INTENT";
    public static final String CLOVER_PREAUTH_PAYMENT_ID_INTENT = "CLOVER_PREAUTH_PAYMENT_ID_INTENT";
    public static final String IMAGE_VIEWER_THUMB_URL_INTENT = "IMAGE_VIEWER_THUMB_URL_INTENT";
    public static final String IMAGE_VIEWER_CLICK_POSITION_INTENT = "IMAGE_VIEWER_CLICK_POSITION_INTENT";
    public static final String PAYMENT_METHOD_INTENT = "PAYMENT_METHOD_INTENT";
    public static final String CLOUD_PAYMENT_RECEIPT_INTENT = "CLOUD_PAYMENT_RECEIPT_INTENT";
    public static final String ORDER_COLLECTION_METHOD_INTENT = "ORDER_COLLECTION_METHOD_INTENT";
    public static final String ORDER_DELIVERY_TYPE_INTENT = "ORDER_DELIVERY_TYPE_INTENT";
    public static final String PRICE_SUMMARY_INTENT = "PRICE_SUMMARY_INTENT";
    public static final String ORDER_TRX_ID_INTENT = "ORDER_TRX_ID_INTENT";
    public static final String READABLE_ORDER_TRX_ID_INTENT = "READABLE_ORDER_TRX_ID_INTENT";
    public static final String ORDER_STAMP_CARD_ID_INTENT = "ORDER_STAMP_CARD_ID_INTENT";
    public static final String ORDER_AMOUNT_INTENT = "ORDER_AMOUNT_INTENT";
    public static final String ORDER_INTENT = "ORDER_INTENT";
    public static final String PRODUCT_SUMMARY_PRICE_LOW_INTENT = "PRODUCT_SUMMARY_PRICE_LOW_INTENT";
    public static final String PRODUCT_SUMMARY_PRICE_HIGH_INTENT = "PRODUCT_SUMMARY_PRICE_HIGH_INTENT";
    public static final String MOBILE_VERIFICATION_PURCHASE_SEND = "MOBILE_VERIFICATION_PURCHASE_SEND";
    public static final String MOBILE_VERIFICATION_SEND = "MOBILE_VERIFICATION_SEND";
    public static final String MOBILE_VERIFICATION_RESEND = "MOBILE_VERIFICATION_RESEND";
    public static final String SOCIAL_OAUTH_USER_TOKEN_INTENT = "SOCIAL_OAUTH_USER_TOKEN_INTENT";
    public static final String KIOSK_BUSINESS_NAME_INTENT = "KIOSK_BUSINESS_NAME_INTENT";
    public static final String ITEM_VARIANT_BASE_ID = "[base]";
    public static final String VARIANT_BASE_KEEP = "[base-keep]";
    public static final String VARIANT_BASE_KEEP_REPLACE = "Base";
    public static final String ITEM_ADDON_SUBTYPE_BASE_ID = "[x1]";
    public static final String ITEM_ADDON_NONE_ID = "None";
    /**
     * Log tag used by the dialog display fallback and by the reservation-cancel callbacks.
     */
    private static String TAG = "io.jalrivik.basic.util.ContextHelper";
    public static final String FORGOT_PASSWORD_PARAMETER_USER = "user";
    public static final String FORGOT_PASSWORD_PARAMETER_CODE = "code";
    public static final String ABOUT_US = "About Us";
    public static final String BUSINESS_BRANDING_INFO_INTENT = "BUSINESS_BRANDING_INFO_INTENT";
    public static final String MAIN_ACTIVITY_FRAG_INTENT = "MAIN_ACTIVITY_FRAG_INTENT";
    public static final String SIGN_IN_ACTIVITY_FRAG_INTENT = "SIGN_IN_ACTIVITY_FRAG_INTENT";
    public static final String FROM_CART_INTENT = "FROM_CART_INTENT";
    public static final String STORE_ACTIVITY_FRAG_INTENT = "STORE_ACTIVITY_FRAG_INTENT";
    public static final String STORE_ACTIVITY_SIGN_IN_FRAG_INTENT = "STORE_ACTIVITY_SIGN_IN_FRAG_INTENT";
    public static final String STAMP_CARD_RESERVATION_IDS = "STAMP_CARD_RESERVATION_IDS";
    public static final String TERMINAL_PAYMENT_INSTRUCTION_URL = "TERMINAL_PAYMENT_INSTRUCTION_URL";
    public static final String KIOSK_MERCHANT_PIN = "KIOSK_MERCHANT_PIN";
    public static final String SAVE_CARD_ONFILE_FLOW_ENALED = "SAVE_CARD_ONFILE_FLOW_ENALED";
    public static final String SAVE_CARD_ON_FILE_DUPLICATE = "SAVE_CARD_ON_FILE_DUPLICATE";
    public static final String KIOSK_MODE_ENABLED = "KIOSK_MODE_ENABLED";
    public static final String TABLE_KIOSK_ORDER_ID = "TABLE_KIOSK_ORDER_ID";
    public static final String TABLE_KIOSK_ORDER = "TABLE_KIOSK_ORDER";
    public static final String SUBSCRIPTION_ACTIVATED = "SUBSCRIPTION_ACTIVATED";
    public static final String TIP_AMOUNT = "TIP AMOUNT";
    /**
     * Process-wide static collections, shared by every caller of this class. They are not saved to
     * preferences, so their contents last only as long as the process.
     */
    public static List<MainMenuItem> menuItems = new ArrayList<>();
    public static Map<String, ProductListItem> itemsMap = new HashMap<>();


    /**
     * Shows the custom top-aligned toast for the short duration; see the three-argument overload
     * for how the view is built.
     */
    public static void displayToast(final String text, final Activity taskActivity) {
        displayToast(text, taskActivity, Toast.LENGTH_SHORT);

    }

    /**
     * Toasts must be built on the UI thread, so the work is posted through runOnUiThread and this
     * method can be called from a background thread. The layout is inflated with the activity's
     * toast container as parent, the text is set on its R.id.text view, and the toast is pinned to
     * the top edge with no offset.
     */
    public static void displayToast(final String text, final Activity taskActivity, final int duration) {
        taskActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = taskActivity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast_layout, (ViewGroup) taskActivity. findViewById(R.id.custom_toast_container));

                TextView textView = (TextView) layout.findViewById(R.id.text);
                textView.setText(text);

                Toast toast = new Toast(taskActivity);
                toast.setDuration(duration);
                toast.setView(layout);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Defaults the position to the top edge. The four-argument overload turns that into a vertical
     * offset of 30.
     */
    public static void displayCustomToast(final String text, final Activity taskActivity, final CustomToastType type) {
        displayCustomToast(text, taskActivity, type, Gravity.TOP);
    }

    /**
     * Uses the default toast layout unless the type is SUCCESS, which inflates the success layout
     * in its place. Any other CustomToastType value falls back to the default layout. The duration
     * is always short.
     */
    public static void displayCustomToast(final String text, final Activity taskActivity, final CustomToastType type, final int gravity) {
        taskActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = taskActivity.getLayoutInflater();
                View layout = inflater.inflate(R.layout.custom_toast_default_layout, (ViewGroup) taskActivity. findViewById(R.id.custom_toast_container));
                if (type == CustomToastType.SUCCESS) {
                    layout = inflater.inflate(R.layout.custom_toast_success_layout, (ViewGroup) taskActivity. findViewById(R.id.custom_toast_container));
                }
                TextView textView = (TextView) layout.findViewById(R.id.text);
                textView.setText(text);

                Toast toast = new Toast(taskActivity);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                // Only the exact combination TOP|LEFT gets a 10 px horizontal nudge. For example,
                // plain Gravity.TOP gives x = 0, while TOP|LEFT gives x = 10.
                int xOffset = (gravity == (Gravity.TOP | Gravity.LEFT)) ? 10 : 0;
                // BOTTOM|CENTER_HORIZONTAL sits 50 px from its edge and every other gravity uses
                // 30. The default TOP call therefore shows the toast 30 px below the top edge.
                int yOffset = (gravity == (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)) ? 50 : 30;
                toast.setGravity(gravity, xOffset, yOffset);
                toast.show();
            }
        });
    }

    /**
     * Shows the connection_error string as a long platform toast on the UI thread, after logging
     * which activity asked for it.
     */
    public static void displayConnErrorMsg(final Activity taskActivity) {
        Log.d("ContextHelper", "Display Conn Error Message for Activity : " + taskActivity);

        taskActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(taskActivity, taskActivity.getString(R.string.connection_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same pattern as the connection message, but shows internal_error as a short toast.
     */
    public static void displayInternalErrorMsg(final Activity taskActivity) {
        Log.d("ContextHelper", "Display Error Message for Activity : " + taskActivity);

        taskActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(taskActivity, taskActivity.getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Prefixes the internal error text with the code. For example, a code "E12" shows as "E12: "
     * followed by the internal_error string.
     */
    public static void displayInternalErrorMsgWithCode(final Activity taskActivity, final String errorCode) {
        Log.d("ContextHelper", "Display Error Message for Activity : " + taskActivity + " :: " + errorCode);

        taskActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(taskActivity, errorCode + ": " + taskActivity.getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Writes true with commit, which writes to disk synchronously before returning. No method in
     * this class writes false to this key.
     */
    public static void setSubscriptionActivated(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(SUBSCRIPTION_ACTIVATED, true);
        editor.commit();
    }

    /**
     * Reads false until setSubscriptionActivated has run for this preference file.
     */
    public static boolean isSubscriptionActivated(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(SUBSCRIPTION_ACTIVATED, false);
    }

    /**
     * Stores the kiosk exit PIN as a plain string with apply, which writes in the background.
     */
    public static void saveKioskModeExitPin(Context context, String pin) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KIOSK_MERCHANT_PIN, pin);
        editor.apply();
    }

    /**
     * Returns an empty string when no PIN has been saved, so callers must treat "" as unset.
     */
    public static String getKioskModeExitPin(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(KIOSK_MERCHANT_PIN, "");
    }

    /**
     * Saves only the order id. The full order response lives under a separate key, written by
     * saveTableKioskOrderHistory.
     */
    public static void saveTableKioskOrder(Context context, String orderId) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TABLE_KIOSK_ORDER_ID, orderId);
        editor.apply();
    }

    /**
     * Serializes the whole response to JSON. Clearing it is done separately through
     * clearTableKioskOrderHistory.
     */
    public static void saveTableKioskOrderHistory(Context context, TableKioskInitialOrderResponse tableKioskOrderResponse) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TABLE_KIOSK_ORDER, new Gson().toJson(tableKioskOrderResponse));
        editor.apply();
    }

    /**
     * Returns null both when nothing has been saved and after clearTableKioskOrderHistory, because
     * that method stores an empty string, which this reader skips.
     */
    public static TableKioskInitialOrderResponse getTableOrderResponse(Context context) {
        TableKioskInitialOrderResponse result = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String savedTableOrderResponse = pref.getString(TABLE_KIOSK_ORDER, "");

        if (!savedTableOrderResponse.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<TableKioskInitialOrderResponse>() {
            }.getType();
            result = gson.fromJson(savedTableOrderResponse, type);
        }
        return result;
    }

    /**
     * Blanks the response JSON instead of removing the key. getTableOrderResponse treats the empty
     * value as absent.
     */
    public static void clearTableKioskOrderHistory(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TABLE_KIOSK_ORDER, "");
        editor.apply();
    }

    /**
     * Blanks only the order id. The stored response under TABLE_KIOSK_ORDER is left in place.
     */
    public static void clearTableKioskOrder(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TABLE_KIOSK_ORDER_ID, "");
        editor.apply();
    }

    /**
     * Returns "" both when no id was ever saved and after clearTableKioskOrder.
     */
    public static String getTableKioskOrderId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(TABLE_KIOSK_ORDER_ID, "");
    }

    /**
     * Kiosk mode reads as off until setKioskModeEnabled stores true.
     */
    public static boolean getKioskModeEnabled(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(KIOSK_MODE_ENABLED, false);
    }

    public static void setKioskModeEnabled(Context context, boolean shouldEnable) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(KIOSK_MODE_ENABLED, shouldEnable);
        editor.apply();
    }

    /**
     * The token is stored raw. cancelReserveStampCard prefixes it with "Bearer " when building the
     * authorization header.
     */
    public static void saveUserToken(Context context, String userToken) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_TOKEN_PREF, userToken);
        editor.apply();
    }

    /**
     * Only ever marks the number as verified, and only when the business has MSISDN verification
     * enabled and the login came from the portal. With either flag false, nothing is written and
     * the saved state stays as it was.
     */
    public static void verifyMobileNumberProcess(Context context, boolean isVerifiedFromPortalLogin) {
        if (BusinessHelper.getBusinessInfo(context).isConsumerMsisdnVerificationEnabled()) {
            if (isVerifiedFromPortalLogin) {
                ContextHelper.saveMobileVerifiedSate(context, true);
            }
        }
    }

    /**
     * Returns "" when no token is saved. Callers that build a header from it would then send
     * "Bearer " with nothing after it.
     */
    public static String getUserToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(USER_TOKEN_PREF, "");
    }

    /**
     * Stores the caller's time string verbatim with a synchronous commit. This class places no
     * format on it.
     */
    public static void lastServiceRunningTime(Context context, String time) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BUSINESS_SEVICE_LAST_RUNNING_TIME, time);
        editor.commit();

    }

    /**
     * Returns "" until lastServiceRunningTime has been called.
     */
    public static String getLastServiceRunningTime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(BUSINESS_SEVICE_LAST_RUNNING_TIME, "");
    }

    /**
     * Replaces the whole stored list of sync dates with the given list, serialized as JSON.
     */
    public static void saveLastBusinessCacheDate(Context context, ArrayList<BusinessServerLastSyncDate> lastSyncDate) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        editor.putString(BUSINESS_LAST_CACHE_UPDATED_TIME, gson.toJson(lastSyncDate));
        editor.apply();
    }

    /**
     * Never returns null when nothing was saved; an empty value yields a fresh empty list, so
     * callers can iterate straight away.
     */
    public static ArrayList<BusinessServerLastSyncDate> getLastBusinessCacheDate(Context context) {
        ArrayList<BusinessServerLastSyncDate> result = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String saveBusinessConfigJsonResponse = pref.getString(BUSINESS_LAST_CACHE_UPDATED_TIME, "");
        if (saveBusinessConfigJsonResponse.equals("")) {
            result = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<BusinessServerLastSyncDate>>() {
            }.getType();
            result = gson.fromJson(saveBusinessConfigJsonResponse, type);
        }
        return result;
    }

    public static void saveBusinessCurrencyCode(Context context, String currencyCode) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BUSINESS_CURRENCY_CODE, currencyCode);
        editor.commit();
    }

    public static String getBusinessCurrencyCode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(BUSINESS_CURRENCY_CODE, "");
    }

    /**
     * Stores the status string with commit, so a reader on another thread sees it as soon as this
     * returns.
     */
    public static void saveRealmDbUpdateStatus(Context context, String status) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(REALM_DB_UPDATE_STATUS, status);
        editor.commit();
    }

    /**
     * Sends an implicit broadcast whose action is the status string and which carries no extras.
     * Receivers must register for that exact action to see it.
     */
    public static void broadcastIntent(Context context, String status) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(status);
        context.sendBroadcast(broadcastIntent);
    }

    public static String getRealmDbUpdateStatus(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(REALM_DB_UPDATE_STATUS, "");
    }

    public static void saveBusinessCurrencySymbol(Context context, String currencySymbol) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BUSINESS_CURRENCY_SYMBOL, currencySymbol);
        editor.commit();
    }

    /**
     * Returns "" when unset. formatPriceWithCurrency then inserts nothing in place of {currency}.
     */
    public static String getBusinessCurrencySymbol(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(BUSINESS_CURRENCY_SYMBOL, "");
    }

    public static void saveGcmToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(GCM_TOKEN_PREF, token);
        editor.commit();
    }

    public static String getGcmToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(GCM_TOKEN_PREF, "");
    }

    /**
     * Serializes the full session account with a synchronous commit so it is readable right after
     * login code returns.
     */
    public static void saveUserAccountDetails(Context context, SessionAccount accountDetails) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_ACCOUNT_DETAILS_PREF, new Gson().toJson(accountDetails));
        editor.commit();
    }

    /**
     * Returns null when no account has been saved, so callers must check before using fields.
     */
    public static SessionAccount getUserAccountDetails(Context context) {
        SessionAccount result = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String savedSessionAccount = pref.getString(USER_ACCOUNT_DETAILS_PREF, "");
        if (!savedSessionAccount.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<SessionAccount>() {
            }.getType();
            result = gson.fromJson(savedSessionAccount, type);
        }
        return result;
    }

    /**
     * Overwrites the whole printer queue. A null list is stored as "[]", so later reads see an
     * empty list rather than nothing.
     */
    public static void replaceStarPrinterQueueItem(Context context, List<StarPrinterQueueItem> items) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (items == null) {
            items = new ArrayList<>();
        }
        editor.putString(PURCHASE_ORDER_PRINTER_QUEUE, new Gson().toJson(items));
        editor.apply();
    }

    /**
     * Upserts by transaction id. An item whose checkout transaction id matches an existing entry
     * replaces that entry in place; otherwise it is appended at the end.
     */
    public static void addStarPrinterQueueItem(Context context, StarPrinterQueueItem item) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // getStarPrinterQueueItems returns null when the key is unset, hence the fallback to a new
        // list.
        List<StarPrinterQueueItem> items = getStarPrinterQueueItems(context);
        if (items == null) {
            items = new ArrayList<>();
        }
        boolean contains = false;
        for (StarPrinterQueueItem starPrinterQueueItem : items) {
            // Calls getCheckoutResponse().getTransactionId() on both items, so both must have a
            // checkout response with a non-null id. set() keeps the list size, so the for-each
            // iteration is not disturbed, and the loop stops at the first match.
            if (starPrinterQueueItem.getCheckoutResponse().getTransactionId().equals(item.getCheckoutResponse().getTransactionId())) {
                items.set(items.indexOf(starPrinterQueueItem), item);
                contains = true;
                break;
            }
        }

        if (!contains) {
            items.add(item);
        }
        editor.putString(PURCHASE_ORDER_PRINTER_QUEUE, new Gson().toJson(items));
        editor.apply();
    }

    /**
     * Unlike the cart readers, this reader returns null, not an empty list, when nothing has been
     * stored.
     */
    public static List<StarPrinterQueueItem> getStarPrinterQueueItems(Context context) {
        List<StarPrinterQueueItem> result = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String savedSessionAccount = pref.getString(PURCHASE_ORDER_PRINTER_QUEUE, "");
        if (savedSessionAccount != null && !savedSessionAccount.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<StarPrinterQueueItem>>() {
            }.getType();
            result = gson.fromJson(savedSessionAccount, type);
        }
        return result;
    }

    /**
     * A read, append, write cycle: the full cart is loaded, one item is added at the end, and the
     * whole list is committed back as JSON. Duplicates are allowed, so adding the same product
     * twice gives two cart lines.
     */
    public static void addItemToCart(Context context, ProductListItem productListItem) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        List<ProductListItem> itemList = ContextHelper.getCartItems(context);
        itemList.add(productListItem);
        editor.putString(ITEMS_LIST, new Gson().toJson(itemList));
        editor.commit();
    }

    /**
     * Thin pass-through to FirebaseAnalytics.logEvent, so the event name and bundle rules are
     * Firebase's own.
     */
    public static void sendAnalytics(FirebaseAnalytics firebaseAnalytics, String name, Bundle bundle) {
        firebaseAnalytics.logEvent(name, bundle);
    }

    /**
     * The "[]" default means an empty list, never null, when the cart has never been written.
     */
    public static ArrayList<ProductListItem> getCartItems(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String itmesListJson = pref.getString(ITEMS_LIST, "[]");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ProductListItem>>() {
        }.getType();
        ArrayList<ProductListItem> itemList = gson.fromJson(itmesListJson, type);
        return itemList;
    }

    /**
     * Defaults to "[]", so an empty list comes back when no retry items exist.
     */
    public static ArrayList<PaymentRetryItem> getRetryablePaymentTypes(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String itmesListJson = pref.getString(RETRY_PAYMENT_LIST, "[]");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<PaymentRetryItem>>() {
        }.getType();
        ArrayList<PaymentRetryItem> itemList = gson.fromJson(itmesListJson, type);
        return itemList;
    }

    /**
     * Appends without checking for an existing entry of the same payment type, so repeated calls
     * store repeated entries.
     */
    public static void addItemToRetryPayments(Context context, PaymentRetryItem retryItem) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        List<PaymentRetryItem> itemList = getRetryablePaymentTypes(context);
        itemList.add(retryItem);
        editor.putString(RETRY_PAYMENT_LIST, new Gson().toJson(itemList));
        editor.commit();

    }

    /**
     * Matches on payment type, not object identity, so every stored entry with the same type as
     * retryItem is dropped at once.
     */
    public static void removeItemToRetryPayments(Context context, PaymentRetryItem retryItem) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        List<PaymentRetryItem> itemList = getRetryablePaymentTypes(context);
        List<PaymentRetryItem> itemRemoveList = new ArrayList<>();
        // Matches are gathered first and removed after the loop, because removing while iterating
        // with for-each would throw ConcurrentModificationException.
        for (PaymentRetryItem item : itemList) {
            if (retryItem.getPaymentType().equals(item.getPaymentType())) {
                itemRemoveList.add(item);
            }
        }
        // removeAll drops every element equal to any collected entry, using the element class's
        // equals.
        itemList.removeAll(itemRemoveList);
        editor.putString(RETRY_PAYMENT_LIST, new Gson().toJson(itemList));
        editor.commit();

    }

    /**
     * Returns an empty list, never null, when no delivery locations are cached.
     */
    public static ArrayList<DeliveryLocationCache> getDeliveryLocations(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String itmesListJson = pref.getString(DELIVERY_LOCATIONS_LIST, "[]");
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<DeliveryLocationCache>>() {
        }.getType();
        ArrayList<DeliveryLocationCache> itemList = gson.fromJson(itmesListJson, type);
        return itemList;
    }

    /**
     * Appends even when an entry with the same tag exists. removeItemDeliveryLocations later
     * removes all entries sharing that tag together.
     */
    public static void addItemToDeliveryLocations(Context context, DeliveryLocationCache deliveryLocationCache) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        List<DeliveryLocationCache> itemList = getDeliveryLocations(context);
        itemList.add(deliveryLocationCache);
        editor.putString(DELIVERY_LOCATIONS_LIST, new Gson().toJson(itemList));
        editor.commit();

    }

    /**
     * Removes every cached location whose tag equals the given one's tag. The given object's tag
     * must be non-null, since equals is called on it.
     */
    public static void removeItemDeliveryLocations(Context context, DeliveryLocationCache deliveryLocationCache) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        List<DeliveryLocationCache> itemList = getDeliveryLocations(context);
        Iterator<DeliveryLocationCache> iterator = itemList.iterator();
        // Iterator.remove is used because it is the only way to drop elements during this
        // traversal without ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (deliveryLocationCache.getTag().equals(iterator.next().getTag())) {
                iterator.remove();
            }
        }
        editor.putString(DELIVERY_LOCATIONS_LIST, new Gson().toJson(itemList));
        editor.commit();
    }

    /**
     * Resets the retry list to an empty JSON array, so readers get an empty list rather than null.
     */
    public static void clearRetryPaymentItems(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(RETRY_PAYMENT_LIST, "[]");
        editor.commit();
    }

    /**
     * Sums each cart item's price string as a double. For example, items priced "2.5" and "3" give
     * 5.5, formatted as "5.50".
     */
    public static String getCartTotalPrice(Context context) {
        ArrayList<ProductListItem> itemsList = ContextHelper.getCartItems(context);
        // The "#.00" pattern forces two decimals but no integer digit, so a total of 0.5 formats
        // as ".50" and an empty cart as ".00".
        DecimalFormat myFormatter = new DecimalFormat("#.00");
        double total = 0;
        for (ProductListItem item : itemsList) {
            // A price that is null or not numeric adds nothing rather than failing the whole
            // total.
            try {
                total = total + Double.parseDouble(item.getItemPrice());
            } catch (Exception e) {
                total = total + 0;
            }
        }
        return myFormatter.format(total);
    }

    /**
     * Stores "[]" instead of removing the key, so getCartItems parses it straight to an empty
     * list.
     */
    public static void clearCart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ITEMS_LIST, "[]");
        editor.commit();
    }

    /**
     * Removes the item at position and rewrites the cart. position must lie within the current
     * list, or remove throws IndexOutOfBoundsException.
     */
    public static void updateCart(Context context, int position) {
        List<ProductListItem> items = ContextHelper.getCartItems(context);
        items.remove(position);
        // The cart is cleared and then each remaining item is re-added one by one. Each
        // addItemToCart re-reads and commits the stored list, so order is preserved but there is
        // one write per item.
        ContextHelper.clearCart(context);
        for (ProductListItem item : items) {
            Log.d("MyCartCommonFragment", "Adding Item >> " + item);

            ContextHelper.addItemToCart(context, item);
        }
    }

    public static void setMultiStoreBusiness(Context context, boolean isMultiStore) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_MULTI_STORE_BUSINESS, isMultiStore);
        editor.commit();
    }

    /**
     * Prep times are stored per business under "KITCHEN_PREP_TIME_CONFIG_" plus the id. For
     * example, business "42" uses the key KITCHEN_PREP_TIME_CONFIG_42.
     */
    public static void updateKitchenPrepTimes(Context context, String businessID, KitchenPrepTime kitchenPrepTime) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null value is stored as "", which getKitchenPrepTimes reads back as null. Passing null
        // therefore clears that business's entry.
        if (kitchenPrepTime != null) {
            editor.putString(KITCHEN_PREP_TIME_CONFIG + "_" + businessID, new Gson().toJson(kitchenPrepTime));
        } else {
            editor.putString(KITCHEN_PREP_TIME_CONFIG + "_" + businessID, "");
        }
        editor.commit();
    }

    /**
     * Returns null when the business has no entry or its entry was cleared.
     */
    public static KitchenPrepTime getKitchenPrepTimes(Context context, String businessID) {
        KitchenPrepTime kitchenPrepTime = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String kitchenPrepTimeString = pref.getString(KITCHEN_PREP_TIME_CONFIG + "_" + businessID, "");
        if (kitchenPrepTimeString != null && !kitchenPrepTimeString.equalsIgnoreCase("")) {
            kitchenPrepTime = new Gson().fromJson(kitchenPrepTimeString, KitchenPrepTime.class);
        }
        return kitchenPrepTime;
    }

    /**
     * Defaults to single-store until setMultiStoreBusiness stores true.
     */
    public static boolean isMultiStoreBusiness(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_MULTI_STORE_BUSINESS, false);
    }


    /**
     * Fills the currency_format resource's {currency} and {price} placeholders. For a template
     * "{currency}{price}" with symbol "$" and price "4.00", the result is "$4.00". The price must
     * be non-null for replace to work.
     */
    public static String formatPriceWithCurrency(Context context, String price) {
        String result;
        result = context.getResources().getString(R.string.currency_format).replace("{currency}", getBusinessCurrencySymbol(context)).replace("{price}", price);
        return result;
    }

    /**
     * Defaults to null, not "", when no name has been stored. The preference value is read twice:
     * once for the log line and once for the return.
     */
    public static String retrieveUserName(Context context) {
        Log.d("ContextHelper", "Return Request -  User Name for [" + context + "]");
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Log.d("ContextHelper", "Return User Name for [" + pref.getString(USER_NAME, null) + "]");
        return pref.getString(USER_NAME, null);
    }

    public static void storeUserName(Context context, String value) {
        Log.d("ContextHelper", "Storing User Name for [" + context + "] Value [" + value + "]");
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_NAME, value);
        editor.commit();
    }

    /**
     * Returns "" when no address has been stored.
     */
    public static String retrieveUserAddress(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(USER_ADDRESS, "");
    }

    public static void storeUserAddress(Context context, String value) {
        Log.d("ContextHelper", "Storing User Address for [" + context + "] Value [" + value + "]");
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_ADDRESS, value);
        editor.commit();
    }

    /**
     * Expects the stored value to be NumberStatus JSON. storeUserNumber writes the string
     * verbatim, so callers must pass that JSON to it for this parse to work. Returns null when
     * unset or after clearUserNumber.
     */
    public static NumberStatus retrieveUserNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        NumberStatus result = null;
        String userNumberJson = pref.getString(USER_NUMBER, null);
        if (userNumberJson != null) {
            Gson gson = new Gson();
            result = gson.fromJson(userNumberJson, NumberStatus.class);
        }
        return result;
    }

    /**
     * Stores the value as given with no validation. retrieveUserNumber parses it as NumberStatus
     * JSON.
     */
    public static void storeUserNumber(Context context, String value) {
        Log.d("ContextHelper >>", "StoreUserNumber Value - " + value);

        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_NUMBER, value);
        editor.commit();
    }

    public static void clearUserNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Passing null to putString removes the key, so retrieveUserNumber then sees its null
        // default and returns null.
        editor.putString(USER_NUMBER, null);
        editor.commit();
    }

    /**
     * Despite the parameter name, the value is stored under the PayPal email key.
     */
    public static void savePayPalUserEmail(Context context, String userName) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_PAYPAL_USER_EMAIL, userName);
        editor.commit();
    }

    /**
     * Returns "" when unset or after clearPayPalEmail, whose null write removes the key.
     */
    public static String getPayPalUserEmail(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(SAVE_PAYPAL_USER_EMAIL, "");
    }

    /**
     * A null putString removes the key rather than storing a null value.
     */
    public static void clearPayPalEmail(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_PAYPAL_USER_EMAIL, null);
        editor.commit();
    }

    public static void saveBusinessPreferredStore(Context context, String preferredStore) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_BUSINESS_PREFERRED_STORE, preferredStore);
        editor.commit();
    }

    public static String getBusinessPreferredStore(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(SAVE_BUSINESS_PREFERRED_STORE, "");
    }

    /**
     * Removes the preferred store id through a null write. The preferred store name under its own
     * key is left as it is.
     */
    public static void clearPreferredStore(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_BUSINESS_PREFERRED_STORE, null);
        editor.commit();
    }


    /**
     * Stores the store's display name separately from its id, so the two must be updated together
     * to stay consistent.
     */
    public static void saveBusinessPreferredStoreName(Context context, String preferredStore) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_BUSINESS_PREFERRED_STORE_NAME, preferredStore);
        editor.commit();
    }

    public static String getBusinessPreferredStoreName(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(SAVE_BUSINESS_PREFERRED_STORE_NAME, "");
    }

    /**
     * Picks the header icon and its background color in showDialog; NONE hides the icon entirely.
     */
    public static enum DIALOG_STATUS {
        SUCCESS,
        FAILURE,
        QUESTION,
        NONE
    }

    public enum MainActivityFragments {
        HOME,
        CART,
        PURCHASE_HISTORY,
        MY_REWARDS,
        GROUP_ORDERING
    }

    /**
     * Returns null, not "", when no date has been saved.
     */
    public static String getLastConfigLoadedDate(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(BUSINESS_CONFIG_LAST_SAVED_DATE, null);
    }

    public static void saveLastConfigLoadedDate(Context context, String date) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BUSINESS_CONFIG_LAST_SAVED_DATE, date);
        editor.commit();
    }

    /**
     * Despite the parameter name, the value stored is the customer's table number.
     */
    public static void saveTableNumber(Context context, String date) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(CUSTOMER_TABLE_NUMBER, date);
        editor.commit();
    }

    /**
     * Returns null when no table number is stored or after removeTableNumber.
     */
    public static String getTableNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(CUSTOMER_TABLE_NUMBER, null);
    }

    public static void removeTableNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Removes the key outright, unlike the clear methods here that store an empty string.
        editor.remove(CUSTOMER_TABLE_NUMBER);
        editor.commit();
    }

    /**
     * Writes the configuration response as JSON under SAVE_BUSINESS_CONFIG with a synchronous
     * commit.
     */
    public static void saveBusinessConfiguration(Context context, BusinessConfigurationResponse businessConfigurationResponse) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_BUSINESS_CONFIG, new Gson().toJson(businessConfigurationResponse));
        editor.commit();
    }

    /**
     * matches() needs the whole string to fit Property.MSISDN_REGEX, not just a part of it. msisdn
     * must be non-null.
     */
    public static boolean isValidMobileNumber(String msisdn) {
        Pattern pattern = Pattern.compile(Property.MSISDN_REGEX);
        Matcher matcher = pattern.matcher(msisdn);
        return matcher.matches();
    }

    /**
     * Parses the price and prefixes Property.CURRENCY_SIGN. For example, "3.5" gives the sign
     * followed by "3.50". A null or non-numeric price falls back to the sign followed by "0.00".
     */
    public static String formatCurrency(String price) {
        try {
            double parsePrice = Double.parseDouble(price);
            // "#0.00" keeps at least one integer digit, so 0.5 formats as "0.50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            return Property.CURRENCY_SIGN + decimalFormat.format(parsePrice);
        } catch (Exception e) {
            return Property.CURRENCY_SIGN + "0.00";
        }
    }

    /**
     * Uses exact decimal arithmetic. For example, "12.345" rounds half-up to "12.35" and "7"
     * becomes "7.00". The price must be a valid decimal string, or the BigDecimal constructor
     * throws NumberFormatException.
     */
    public static String formatPrice(String price) {
        BigDecimal m1 = new BigDecimal(price);
        // toPlainString avoids exponent notation, so a value like 1E+3 is returned as "1000.00".
        BigDecimal result = m1.setScale(2, BigDecimal.ROUND_HALF_UP);
        return result.toPlainString();
    }

    /**
     * Stores the flag with commit. verifyMobileNumberProcess only ever calls this with true.
     */
    public static void saveMobileVerifiedSate(Context context, boolean isMobileNumberVerified) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_MOBILE_NUMBER_VERIFIED, isMobileNumberVerified);
        editor.commit();
    }

    /**
     * Reads false until a verified state has been saved.
     */
    public static boolean getMobileVerifiedState(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(IS_MOBILE_NUMBER_VERIFIED, false);
    }

    /**
     * Reads the bundled countries asset into a list. A missing or unopenable asset gives an empty
     * list instead of an exception.
     */
    public static List<CountryView> getCountryList(Context context) {
        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open("delivery_configurations/countries.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        if (inputStream == null) {
            return new ArrayList<>();
        }
        // Gson builds the collection type as an ArrayList, which is why the result can be returned
        // as a List.
        Type type = new TypeToken<Collection<CountryView>>() {
        }.getType();
        return gson.fromJson(readResourceFile(inputStream), type);
    }

    /**
     * Loads the bundled per-country delivery UI settings from the assets folder.
     */
    public static List<Country> getCountryDeliveryProperty(Context context) {
        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open("delivery_configurations/country_delivery_ui.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Collection<Country>>() {
        }.getType();
        return gson.fromJson(readResourceFile(inputStream), type);
    }


    /**
     * Loads states from an asset named after the lowercased code. For example, "US" reads
     * delivery_configurations/states/us.json. countryCode must be non-null.
     */
    public static List<State> getStateList(Context context, String countryCode) {
        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open("delivery_configurations/states/" + countryCode.toLowerCase() + ".json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // A country with no state file returns an empty list, so callers can show no state picker
        // without a special case.
        if (inputStream == null) {
            return new ArrayList<>();
        }
        String fileContent = readResourceFile(inputStream);
        Type type = new TypeToken<Collection<State>>() {
        }.getType();
        return gson.fromJson(fileContent, type);
    }

    /**
     * Reads the whole stream as UTF-8 text and always closes the stream. If reading fails partway,
     * the error is printed and whatever text was gathered so far is returned, which may be empty.
     */
    private static String readResourceFile(InputStream inputStream) {
        Writer writer = new StringWriter();
        // Reads in chunks of up to 1024 characters. Only the n characters filled by each read are
        // copied to the writer.
        char[] buffer = new char[1024];
        try {
            try {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                // The inner finally closes the stream even when reading throws. A failure while
                // closing is caught by the outer IOException handler.
                inputStream.close();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return writer.toString();
    }


    /**
     * Serializes the business's Country object as JSON with a synchronous commit.
     */
    public static void saveBusinessCountry(Context context, Country businessCountry) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_BUSINESS_COUNTRY, new Gson().toJson(businessCountry));
        editor.commit();
    }

    /**
     * Returns null when no country has been stored.
     */
    public static Country getBusinessCountry(Context context) {
        Country country = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String json = pref.getString(SAVE_BUSINESS_COUNTRY, "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<Country>() {
            }.getType();
            country = gson.fromJson(json, type);
        }
        return country;
    }

    /**
     * Returns the device's current UTC offset in "+HH:MM" form.
     */
    public static String getCurrentTimeZone() {

        // The "Z" pattern gives an RFC 822 offset such as "+0530", always a sign followed by four
        // digits.
        String time = new SimpleDateFormat("Z").format(new Date());
        // Splits sign and hours from minutes. For example, "+0530" becomes "+05" and "30", giving
        // "+05:30".
        return time.substring(0, 3) + ":" + time.substring(3, 5);
    }

    /**
     * Replaces any saved promo code item with the new one, serialized as JSON.
     */
    public static void savePromoCodeItem(Context context, PromoCodeSaveItem promoCodeSaveItem) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(SAVE_PROMO_CODE_ITEM, new Gson().toJson(promoCodeSaveItem));
        editor.commit();
    }

    /**
     * Returns null when no promo code is saved or after clearPromoCode.
     */
    public static PromoCodeSaveItem getPromoCodeItem(Context context) {
        PromoCodeSaveItem promoCodeSaveItem = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String json = pref.getString(SAVE_PROMO_CODE_ITEM, "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<PromoCodeSaveItem>() {
            }.getType();
            promoCodeSaveItem = gson.fromJson(json, type);
        }
        return promoCodeSaveItem;
    }

    public static void clearPromoCode(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // A null write removes the key, so getPromoCodeItem's "" default applies afterwards.
        editor.putString(SAVE_PROMO_CODE_ITEM, null);
        editor.commit();
    }

    /**
     * Stores the branding file map, keyed by the caller's names, as JSON with apply.
     */
    public static void saveBusinessBrandingInfo(Context context, HashMap<String, NetworkFile> brandingFiles) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BUSINESS_BRANDING_INFO, new Gson().toJson(brandingFiles));
        editor.apply();
    }

    /**
     * A null context returns false instead of throwing, so callers without a context treat the
     * prompt as not yet shown.
     */
    public static boolean getAgeRestrictionPromptDisplayStatus(Context context) {
        if(context == null){
            return false;
        }
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(AGE_RESTRICTION_PROMPT_DISPLAYED,false);
    }

    public static void saveAgeRestrictionPromptDisplayStatus(Context context, boolean status){
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(AGE_RESTRICTION_PROMPT_DISPLAYED, status);
        editor.apply();
    }

    /**
     * Returns null, not an empty map, when no branding info has been stored.
     */
    public static HashMap<String, NetworkFile> getBusinessBrandingInfo(Context context) {
        HashMap<String, NetworkFile> brandingInfo = null;
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String json = pref.getString(BUSINESS_BRANDING_INFO, "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, NetworkFile>>() {
            }.getType();
            brandingInfo = gson.fromJson(json, type);
        }
        return brandingInfo;
    }

    /**
     * Checks only the app's private files directory, through getFileStreamPath, not any other
     * path.
     */
    public static boolean doesFileExists(String fileName, Context context) {
        File file = context.getFileStreamPath(fileName);
        return file.exists();
    }

    /**
     * Loads the bundled merchant settings list. A missing asset leaves the empty list created
     * below.
     */
    public static List<MerchantConfiguration> getMerchantConfigurationsList(Context context) {
        AssetManager am = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = am.open("merchant_configurations/merchant_settings.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Type type = new TypeToken<Collection<MerchantConfiguration>>() {
        }.getType();
        List<MerchantConfiguration> result = new ArrayList<>();
        // Parsing is skipped when the asset could not be opened, so the caller gets an empty list
        // rather than an exception.
        if(inputStream != null){
            result = gson.fromJson(readResourceFile(inputStream), type);
        }
        return result;
    }

    /**
     * Called with the typed text only when the accept button closes the dialog. Cancelling does
     * not call it.
     */
    public interface EditTextDialogDismissListener {
        public void onEditTextDialogDismissed(String value);
    }

    /**
     * Shows a dialog with a header, a hinted text field and accept and reject buttons. Both
     * buttons hide the keyboard before dismissing, so it does not stay open over the activity.
     */
    public static void showEditTextDialog(final Activity activity, final String header, final String hint, final EditTextDialogDismissListener editTextDialogDismissListener) {
        final ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.edit_text_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final Dialog dialog = builder.create();
        final TextView headerMessage = (TextView) view.findViewById(R.id.templateHeader);
        final Button reject = (Button) view.findViewById(R.id.templateRejectBtn);
        final Button accept = (Button) view.findViewById(R.id.templateAcceptBtn);
        final EditText editText = (EditText) view.findViewById(R.id.templateEditText);

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextHelper.hideSoftKeyboard(editText);
                dialog.dismiss();
            }
        });

        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContextHelper.hideSoftKeyboard(editText);
                // The dialog is dismissed first and the listener gets the text afterwards.
                // String.valueOf turns the field's content into a plain String.
                dialog.dismiss();
                editTextDialogDismissListener.onEditTextDialogDismissed(String.valueOf(editText.getText()));
            }
        });


        headerMessage.setText(header);
        editText.setHint(hint);

        dialog.show();
    }

    /**
     * Returns the shown dialog, so the caller must keep it and dismiss it when the work ends.
     * Neither back presses nor outside taps can close it.
     */
    public static Dialog showProgressDialog(final String message, final Activity mActivity) {
        final ViewGroup view = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.progress_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(view);
        final Dialog dialog = builder.create();
        TextView progressMessageText = (TextView) view.findViewById(R.id.progressMessage);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressMessageText.setText(message);
        // Sets the shared BrandingHelper's theme color from the current business before tinting
        // the spinner. mActivity must map to business info with branding details.
        BrandingHelper brandingHelper = BrandingHelper.getInstance();
        brandingHelper.setThemeColor(BusinessHelper.getBusinessInfo(mActivity).getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorProgressCircle(progressBar);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Applied after show() as well, so the dialog stays open on back presses as well as
        // outside taps.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shows a dialog with only the default "DONE" button, an optional header and the kiosk theme
     * flag.
     */
    public static void showDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String header, boolean isKioskTheme) {
        showDialog(message, mActivity, dialogStatus, null, null, null, isKioskTheme, header, null, null, false);
    }

    /**
     * Shows a single button with custom text whose click runs the listener before the dialog
     * closes.
     */
    public static void showDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final View.OnClickListener onClickListener) {
        showDialog(message, mActivity, dialogStatus, buttonAcceptText, null, null, false, null, onClickListener, null, false);
    }

    /**
     * Shows both buttons; only the reject button gets a listener, and accept just dismisses.
     */
    public static void showDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final String buttonRejectText, final View.OnClickListener onRejectClickListener) {
        showDialog(message, mActivity, dialogStatus, buttonAcceptText, buttonRejectText, null, false, null, null, onRejectClickListener, false);
    }

    public static void showDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final String buttonRejectText, final boolean isKioskTheme, final View.OnClickListener onAcceptClickListener) {
        showDialog(message, mActivity, dialogStatus, buttonAcceptText, buttonRejectText, null, isKioskTheme, null, onAcceptClickListener, null, false);
    }

    /**
     * Same as the two-button accept overload, but sets largeText so both buttons use the
     * remove_all_text_size dimension.
     */
    public static void showRemoveAllDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final String buttonRejectText, final boolean isKioskTheme, final View.OnClickListener onAcceptClickListener) {
        showDialog(message, mActivity, dialogStatus, buttonAcceptText, buttonRejectText, null, isKioskTheme, null, onAcceptClickListener, null, true);
    }

    public static void showDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final String buttonRejectText, final boolean isKioskTheme, final View.OnClickListener onAcceptClickListener, final View.OnClickListener onRejectClickListener) {
        showDialog(message, mActivity, dialogStatus, buttonAcceptText, buttonRejectText, null, isKioskTheme, null, onAcceptClickListener, onRejectClickListener, false);

    }

    public static void showDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final boolean isKioskTheme, final View.OnClickListener onAcceptClickListener) {
        showDialog(message, mActivity, dialogStatus, buttonAcceptText, null, null, isKioskTheme, null, onAcceptClickListener, null, false);
    }
    /**
     * Shows styled text: an empty plain message is passed and the Spanned takes precedence when
     * the message view is filled.
     */
    public static void showDialog(final Spanned message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final boolean isKioskTheme, final View.OnClickListener onAcceptClickListener) {
        showDialog("", mActivity, dialogStatus, buttonAcceptText, null, message,isKioskTheme, null, onAcceptClickListener,null,false);
    }

    /**
     * Builds every showDialog variant. It inflates the confirm template, sets the buttons,
     * message, icon and header, colors the accept button, and shows the dialog as non-cancelable.
     * Both buttons run their listener first, if given, and then dismiss.
     */
    private static void showDialog(final String message, final Activity mActivity, final DIALOG_STATUS dialogStatus, final String buttonAcceptText, final String buttonRejectText, final Spanned spannedMessage, boolean isKioskTheme, final String header, final View.OnClickListener onAcceptClickListener, final View.OnClickListener onRejectClickListener, boolean largeText) {
        // The shared BrandingHelper singleton is reset to the business theme color here, because
        // the FAILURE branch below changes it temporarily.
        BrandingHelper brandingHelper = BrandingHelper.getInstance();
        brandingHelper.setThemeColor(BusinessHelper.getBusinessInfo(mActivity).getBusinessBrandingDetails().getThemeColor());
        final ViewGroup view = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.template_confirm_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(view);
        final TextView message_view = (TextView) view.findViewById(R.id.confirmTemplateMessage);
        final TextView headerMessage = (TextView) view.findViewById(R.id.headerText);
        final ImageView headerImageView = (ImageView) view.findViewById(R.id.confirmTemplateHeaderImage);
        final ImageView headerImageBackGroundView = (ImageView) view.findViewById(R.id.confirmTemplateHeaderBackground);
        final Button cancel = (Button) view.findViewById(R.id.confirmTemplateRejectBtn);
        final Button done = (Button) view.findViewById(R.id.confirmTemplateAcceptBtn);
        final Dialog dialog = builder.create();

        // With no reject text, the reject button is hidden and accept gets the bottom-rounded
        // background so it fills the dialog's bottom edge alone.
        if (buttonRejectText == null) {
            cancel.setVisibility(View.GONE);
            done.setBackground(mActivity.getResources().getDrawable(R.drawable.theme_button_bottom_round_wrapper));
        } else {
            cancel.setVisibility(View.VISIBLE);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRejectClickListener != null) {
                    onRejectClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // The "Cancel" fallback text applies only while the reject button is hidden, since it is
        // shown only when reject text was given.
        if (buttonRejectText == null) {
            cancel.setText("Cancel");
        } else {
            cancel.setText(buttonRejectText);
        }
        // Accept text defaults to "DONE" when the caller gives none.
        if (buttonAcceptText == null) {
            done.setText("DONE");
        } else {
            done.setText(buttonAcceptText);
        }
        // Styled text wins over the plain message when both are given.
        if (spannedMessage != null) {
            message_view.setText(spannedMessage);
        } else {
            message_view.setText(message);
        }

        // Reads the dimension in pixels and sets it with COMPLEX_UNIT_PX, so the size is not
        // scaled a second time.
        if (largeText) {
            float textSize = mActivity.getResources().getDimensionPixelSize(R.dimen.remove_all_text_size);
            done.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        headerImageView.setVisibility(View.VISIBLE);
        // SUCCESS and FAILURE tint the icon background with fixed success and error colors.
        // QUESTION uses the business theme color. NONE hides the icon, which was made visible just
        // before.
        switch (dialogStatus) {
            case SUCCESS:
                headerImageBackGroundView.setColorFilter(mActivity.getResources().getColor(R.color.success_label), PorterDuff.Mode.SRC_IN);
                headerImageView.setImageDrawable(new IconicsDrawable(mActivity, Ionicons.Icon.ion_ios_checkmark_outline).color(mActivity.getResources().getColor(R.color.white)));
                break;
            case FAILURE:
                headerImageBackGroundView.setColorFilter(mActivity.getResources().getColor(R.color.error_label), PorterDuff.Mode.SRC_IN);
                headerImageView.setImageDrawable(new IconicsDrawable(mActivity, Ionicons.Icon.ion_ios_information_outline).color(mActivity.getResources().getColor(R.color.white)));
                break;
            case QUESTION:
                // Color.parseColor throws IllegalArgumentException if the theme color string is
                // not a valid color, so the branding value must be in a form it accepts.
                headerImageBackGroundView.setColorFilter(Color.parseColor(brandingHelper.getThemeColor()), PorterDuff.Mode.SRC_IN);
                headerImageView.setImageDrawable(new IconicsDrawable(mActivity, Ionicons.Icon.ion_ios_help_outline).color(mActivity.getResources().getColor(R.color.white)));
                break;
            case NONE:
                headerImageView.setVisibility(View.GONE);
                break;
        }
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptClickListener != null) {
                    onAcceptClickListener.onClick(v);
                }
                dialog.dismiss();
            }
        });

        // Outside taps do not close the dialog; only the buttons dismiss it.
        dialog.setCanceledOnTouchOutside(false);

        // The kiosk theme replaces the accept background with a fixed drawable instead of branding
        // colors.
        if (isKioskTheme) {
            done.setBackground(mActivity.getResources().getDrawable(R.drawable.kiosk_theme_button_wrapper));
        } else {
            brandingHelper.colorButton(done, false);
            // FAILURE colors the accept button in the error color. The shared helper's theme color
            // is switched to that color, the button is colored, and the business color is restored
            // at once. Without the restore, later users of the singleton would paint in the error
            // color.
            if (dialogStatus.equals(DIALOG_STATUS.FAILURE)) {
                // Integer.toHexString of a color int gives its ARGB hex digits, alpha first, which
                // after "#" is a form Color.parseColor reads.
                brandingHelper.setThemeColor("#" + Integer.toHexString(ContextCompat.getColor(mActivity, R.color.error_label)));
                brandingHelper.colorButton(done, false);
                brandingHelper.setThemeColor(BusinessHelper.getBusinessInfo(mActivity).getBusinessBrandingDetails().getThemeColor());
            }
        }

        // The header view shows only when header text is given, and is hidden otherwise.
        if (header != null) {
            headerMessage.setVisibility(View.VISIBLE);
            headerMessage.setText(header);
        } else {
            headerMessage.setVisibility(View.GONE);
        }


        // Wraps the window's existing callback with UserInteractionAwareCallback, passing the
        // activity, so events still reach the original callback through the wrapper.
        dialog.getWindow().setCallback(new UserInteractionAwareCallback(dialog.getWindow().getCallback(), mActivity));
        // A transparent window background lets the template's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses cannot close the dialog, so the caller's listeners run only through the two
        // buttons.
        dialog.setCancelable(false);
        // show() can throw when the activity is no longer running. That is caught and logged, so
        // the caller does not crash.
        try {
            dialog.show();
        }catch (Exception e){
            Log.e(TAG, "Activity is not running anymore | " + e.getMessage());
        }


    }

    // Simulates a tap on the field after a short delay so it takes focus
    public static void setKeyboardFocus(final EditText primaryTextField) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the UI thread.
        final Handler focusHandler = new Handler();
        // The 100 ms delay gives the field time to be laid out before the synthetic touch arrives.
        focusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                long downTime;
                long eventTime;

                downTime = SystemClock.uptimeMillis();
                eventTime = SystemClock.uptimeMillis();
                float x = 0.0f;
                float y = 0.0f;
                int metaState = 0;
                // Both events are at (0, 0) in the field's own coordinates with no meta keys. A
                // down followed by an up reads as a tap.
                final MotionEvent motionEventDown = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, x, y, metaState);

                downTime = SystemClock.uptimeMillis();
                eventTime = SystemClock.uptimeMillis();
                final MotionEvent motionEventUp = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_UP, x, y, metaState);

                primaryTextField.dispatchTouchEvent(motionEventDown);
                primaryTextField.dispatchTouchEvent(motionEventUp);

            }
        }, 100);
    }

    /**
     * A null view, or a missing input service, does nothing. Otherwise the keyboard is hidden for
     * the view's window token.
     */
    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Stores the terminal payment instruction URL with apply.
     */
    public static void saveTerminalInstructionUrl(Context context, String url) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(TERMINAL_PAYMENT_INSTRUCTION_URL, url);
        editor.apply();
    }

    /**
     * Returns "" when no URL has been saved.
     */
    public static String getTerminalInstructionUrl(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(TERMINAL_PAYMENT_INSTRUCTION_URL, "");
    }

    /**
     * Derives a four-digit code from the device serial. The serial must have at least three
     * characters, or getChars throws StringIndexOutOfBoundsException.
     */
    public static String getDeviceSpecificMasterCode(Activity activity) {
        String deviceSerial = DeviceSerialUtil.getDeviceSerial(activity);
        char[] masterPinCharArray = new char[3];
        StringBuilder masterPin = new StringBuilder();
        // Copies serial characters 0 to 2 into the three-slot array.
        deviceSerial.getChars(0, 3, masterPinCharArray, 0);
        // Each char widens to its int code, which is appended as decimal digits. For example,
        // "AB1" gives 65, 66 and 49, joined as "656649".
        for (int i : masterPinCharArray) {
            masterPin.append(String.valueOf(i));
        }
        // Keeps the first four digits, so "656649" yields "6566". Printable characters have codes
        // of 32 or more, so three of them always give at least six digits.
        return masterPin.substring(0, 4);
    }


    /**
     * Returns an empty list, not null, when nothing is stored or after a clear, which stores "".
     */
    public static ArrayList<StampCardReservationHolder> getStampCardReservationIds(Context context) {
        ArrayList<StampCardReservationHolder> reservationIds = new ArrayList<>();
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String savedSessionAccount = pref.getString(STAMP_CARD_RESERVATION_IDS, "");
        if (!savedSessionAccount.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<StampCardReservationHolder>>() {
            }.getType();
            reservationIds = gson.fromJson(savedSessionAccount, type);
        }
        return reservationIds;
    }

    /**
     * Returns only the reservation id strings. A null context yields an empty list instead of
     * throwing.
     */
    @SuppressWarnings("ConstantConditions")
    public static ArrayList<String> getStampCardReservationIdAsString(Context context) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<StampCardReservationHolder> reservationIds = new ArrayList<>();
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            String savedSessionAccount = pref.getString(STAMP_CARD_RESERVATION_IDS, "");
            if (savedSessionAccount != null && !savedSessionAccount.equalsIgnoreCase("")) {
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<StampCardReservationHolder>>() {
                }.getType();
                reservationIds = gson.fromJson(savedSessionAccount, type);
            }
            for (StampCardReservationHolder rid : reservationIds) {
                list.add(rid.getReservationId());
            }
        }
        return list;
    }

    /**
     * Adds a reservation id with its mobile number unless an entry with the same id is already
     * stored; in that case the list is rewritten unchanged.
     */
    public static void addStampCardReservationId(Context context, String msisdn, String reservationId) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String saveList = "";
        List<StampCardReservationHolder> reservationIds = ContextHelper.getStampCardReservationIds(context);
        Gson gson = new Gson();
        // getStampCardReservationIds never returns null for an unset key, so this branch mostly
        // handles the empty list by starting a one-element list.
        if (reservationIds == null || reservationIds.isEmpty()) {
            ArrayList<StampCardReservationHolder> reservationIdArrayList = new ArrayList<>();
            reservationIdArrayList.add(new StampCardReservationHolder(msisdn, reservationId));
            saveList = gson.toJson(reservationIdArrayList);
        } else {
            StampCardReservationHolder stampCardReservationHolder = null;
            // The loop has no break, so with several matches the last one is kept. It only needs
            // to know whether any match exists.
            for (StampCardReservationHolder mItem : reservationIds) {
                if (mItem.getReservationId().equals(reservationId)) {
                    stampCardReservationHolder = mItem;
                }
            }
            if (stampCardReservationHolder == null) {
                reservationIds.add(new StampCardReservationHolder(msisdn, reservationId));
            }
            saveList = gson.toJson(reservationIds);
        }
        editor.putString(STAMP_CARD_RESERVATION_IDS, saveList);
        editor.commit();
    }

    /**
     * Removes one stored entry whose reservation id matches. When nothing matches, the list is
     * written back unchanged.
     */
    public static void removeStampCardReservationId(Context context, String reservationId) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String saveList = "";
        List<StampCardReservationHolder> reservationIds = ContextHelper.getStampCardReservationIds(context);
        Gson gson = new Gson();
        // With nothing stored, an empty JSON array is written, so the key afterwards holds "[]"
        // rather than "".
        if (reservationIds == null || reservationIds.isEmpty()) {
            saveList = gson.toJson(new ArrayList<StampCardReservationHolder>());
        } else {
            StampCardReservationHolder stampCardReservationHolder = null;
            for (StampCardReservationHolder mItem : reservationIds) {
                if (mItem.getReservationId().equals(reservationId)) {
                    stampCardReservationHolder = mItem;
                }
            }
            // remove(Object) drops the first element equal to the match found, using the holder
            // class's equals.
            if (stampCardReservationHolder != null) {
                reservationIds.remove(stampCardReservationHolder);
            }
            saveList = gson.toJson(reservationIds);
        }
        editor.putString(STAMP_CARD_RESERVATION_IDS, saveList);
        editor.commit();
    }

    /**
     * Clears the local list only. No cancel request is sent to the server, unlike
     * clearAndRemoveReservations.
     */
    public static void clearReservations(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(STAMP_CARD_RESERVATION_IDS, "");
        editor.commit();
    }

    /**
     * Starts an asynchronous server cancel for each stored reservation and then clears the local
     * list at once. The list is cleared whatever the server replies, and outcomes are only logged.
     */
    public static void clearAndRemoveReservations(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        List<StampCardReservationHolder> reservationIds = ContextHelper.getStampCardReservationIds(context);
        if (reservationIds != null && !reservationIds.isEmpty()) {
            for (StampCardReservationHolder reservationId : reservationIds) {
                cancelReserveStampCard(reservationId.getReservationId(), reservationId.getMobileNumber(), context);
            }
        }
        // The local list is cleared right after the requests are queued, not in their callbacks,
        // so a failed cancel leaves no local record to retry.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(STAMP_CARD_RESERVATION_IDS, "");
        editor.commit();
    }

    /**
     * Sends one cancel request for a reservation to the stamp-card API. The request carries the
     * stored user token as a bearer header and the parent business id. The result is only logged.
     */
    private static void cancelReserveStampCard(String reservationId, String msisdn, Context context) {
        BusinessHelper.getCartBusinessStoreComplete(context);

        CancelReserveRequest cancelReserveRequest = new CancelReserveRequest();
        cancelReserveRequest.setMsisdn(msisdn);
        cancelReserveRequest.setReserveId(reservationId);
        String businessParentId = BusinessCacheHelper.getParentBusinessId(context);
        String token = "Bearer " + getUserToken(context);
        // Targets Property.STAMP_CARD_API_URL, not the app's main API base URL.
        Retrofit retrofit = RetrofitClient.getRetrofit(Property.STAMP_CARD_API_URL);

        NetworkService networkService = retrofit.create(NetworkService.class);

        Call<Void> callFavorites = networkService.cancelReserveStampCard(cancelReserveRequest, token, businessParentId);

        // enqueue runs the request off the calling thread, so this method returns before any
        // response arrives.
        callFavorites.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only HTTP 204 No Content counts as success; any other status is logged as a
                // failure.
                if (response.code() == 204) {
                    Log.d(TAG, "Cancel Stamp Card Reservation Success");
                } else {
                    Log.d(TAG, "Cancel Stamp Card Reservation Failed");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.d(TAG, "Failed to Cancel Reserve Stamp Card:" + t.getMessage());
            }
        });

    }

    /**
     * True when any plugin summary has the stamp-card plugin id. A null summary list gives false.
     * Each summary's id must be non-null, since equals is called on it.
     */
    public static boolean isStampCardPluginEnabled(BusinessInfo businessInfo) {
        boolean result = false;
        if (businessInfo.getPluginSummary() != null) {
            for (PluginSummary summary : businessInfo.getPluginSummary()) {
                if (summary.getId().equals("Jalrivik-Stamp-Cards")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Same scan as isStampCardPluginEnabled, but for the tipping plugin id.
     */
    public static boolean isTippingEnabled(BusinessInfo businessInfo) {
        boolean result = false;
        if (businessInfo.getPluginSummary() != null) {
            for (PluginSummary summary : businessInfo.getPluginSummary()) {
                if (summary.getId().equals("Jalrivik-Tipping")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Stores the display-formatted number separately from the NumberStatus JSON kept under
     * USER_NUMBER.
     */
    public static void saveFormattedMobileNumber(Context context, String number) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_FORMATTED_MOBILE_NUMBER, number);
        editor.apply();
    }

    public static String getFormattedMobileNumber(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(USER_FORMATTED_MOBILE_NUMBER, "");
    }

    /**
     * Blanks only the formatted number. The USER_NUMBER entry is cleared separately by
     * clearUserNumber.
     */
    public static void clearMobileNumbers(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_FORMATTED_MOBILE_NUMBER, "");
        editor.commit();
    }

    /**
     * Stores the order type string with apply. getOrderType returns "" until one is set.
     */
    public static void setOrderType(Context context, String orderType) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(ORDER_TYPE, orderType);
        editor.apply();
    }

    /**
     * Saves the customer's instructions with apply, overwriting any earlier text.
     */
    public static void saveCustomerInstructions(Context context, String instructions) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(CUSTOMER_INSTRUCTIONS, instructions);
        editor.apply();
    }

    public static String getOrderType(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(ORDER_TYPE, "");
    }

    public static String getCustomerInstructions(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(CUSTOMER_INSTRUCTIONS, "");
    }

    /**
     * Resets the instructions to "" with a synchronous commit, so a read right after returns the
     * empty value.
     */
    public static void clearCustomerInstructions(Context context) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(CUSTOMER_INSTRUCTIONS, "");
        editor.commit();
    }

    /**
     * Public entry point for the hideable single-button dialog. The arguments pass through
     * unchanged.
     */
    public static void showHideableDialog(final String message, final Activity mActivity, final String header, final ViewGroup mView, final AlertVisibilityHelper.OnAlertVisibilityHide onAlertVisibilityHide) {
        hideableDialog(message, mActivity, header, mView, onAlertVisibilityHide);
    }

    /**
     * Always styled as an error: error-colored icon background, information icon and one "DONE"
     * button. Closing it calls onHide with the activity and this dialog's own inflated layout,
     * then dismisses.
     */
    private static void hideableDialog(final String message, final Activity mActivity, final String header, final ViewGroup myView, final AlertVisibilityHelper.OnAlertVisibilityHide onAlertVisibilityHide) {
        final ViewGroup view = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.template_hideable_confirm_dialog, null);
        // Uses the Material dialog alert overlay theme, unlike showDialog's default builder theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.ThemeOverlay_MaterialComponents_Dialog_Alert);

        builder.setView(view);
        final TextView message_view = (TextView) view.findViewById(R.id.confirmTemplateMessage);
        final TextView headerMessage = (TextView) view.findViewById(R.id.headerText);
        final ImageView headerImageView = (ImageView) view.findViewById(R.id.confirmTemplateHeaderImage);
        final ImageView headerImageBackGroundView = (ImageView) view.findViewById(R.id.confirmTemplateHeaderBackground);
        final Button done = (Button) view.findViewById(R.id.confirmTemplateAcceptBtn);
        final Dialog dialog = builder.create();
        done.setBackground(mActivity.getResources().getDrawable(R.drawable.theme_button_bottom_round_wrapper));
        headerImageView.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAlertVisibilityHide != null) {
                    // The listener receives the layout inflated for this dialog, so it can read
                    // views that belong to it.
                    onAlertVisibilityHide.onHide(mActivity, view);
                }
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        headerImageBackGroundView.setColorFilter(mActivity.getResources().getColor(R.color.error_label), PorterDuff.Mode.SRC_IN);
        headerImageView.setImageDrawable(new IconicsDrawable(mActivity, Ionicons.Icon.ion_ios_information_outline).color(mActivity.getResources().getColor(R.color.white)));
        done.setText("DONE");
        message_view.setText(message);
        // The accept button is colored with the business theme color through the shared
        // BrandingHelper singleton. mActivity must map to business info with branding details.
        BrandingHelper brandingHelper = BrandingHelper.getInstance();
        brandingHelper.setThemeColor(BusinessHelper.getBusinessInfo(mActivity).getBusinessBrandingDetails().getThemeColor());
        brandingHelper.colorButton(done, false);
        if (header != null) {
            headerMessage.setVisibility(View.VISIBLE);
            headerMessage.setText(header);
        } else {
            headerMessage.setVisibility(View.GONE);
        }

        // Wraps the window callback with UserInteractionAwareCallback and clears the window
        // background, as in showDialog. Unlike there, show() is not guarded, and the dialog can
        // still be closed by a back press because setCancelable is not called.
        dialog.getWindow().setCallback(new UserInteractionAwareCallback(dialog.getWindow().getCallback(), mActivity));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

}
