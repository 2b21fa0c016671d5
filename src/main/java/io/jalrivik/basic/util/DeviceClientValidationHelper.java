package io.jalrivik.basic.util;

import android.app.Activity;
import android.os.Build;

/**
 * Checks whether this device can open the hosted card payment page, and tells the customer when it
 * cannot.
 */
public class DeviceClientValidationHelper {

    private static final String DEFAULT_TITLE = "Payment Not Supported";
    private static final String DEFAULT_MESSAGE = "This device cannot open the secure payment page, so the card payment cannot continue. Your order reference is %s.";

    /**
     * The payment page needs TLS 1.2, which the system web view enables by default only from
     * Lollipop on.
     */
    public static boolean isValidClient() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Shows a failure dialog naming the purchase. A null title or message uses the default text,
     * and the message may contain one %s for the transaction id.
     */
    public void showDeviceCompatibleIssueDialog(Activity activity, String transactionId, String title, String message) {
        String dialogTitle = title != null ? title : DEFAULT_TITLE;
        String dialogMessage = String.format(message != null ? message : DEFAULT_MESSAGE, transactionId);
        ContextHelper.showDialog(dialogMessage, activity, ContextHelper.DIALOG_STATUS.FAILURE, dialogTitle, false);
    }
}
