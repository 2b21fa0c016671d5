/*
 * Stores and reads one boolean flag in the app's private shared preferences that marks the printer
 * alert as disabled. The getter returns false until the setter has been called. The nested
 * interface gives callers a hook for when an alert view is hidden.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import io.jalrivik.basic.util.ContextHelper;

public class AlertVisibilityHelper {
    public static final String PRINTER_ALERT_VISIBILITY_DISABLED = "PRINTER_ALERT_VISIBILITY_DISABLED";

    public interface OnAlertVisibilityHide{
        void onHide(Context context, View alertDialogView);
    }

    public static void setPrinterAlertDisabled(Context context, boolean alertDisabled){
        System.out.println("SETTING PRINTER ALERT " + alertDisabled);
        SharedPreferences preferences = context.getSharedPreferences(ContextHelper.prefName, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PRINTER_ALERT_VISIBILITY_DISABLED, alertDisabled);
        // apply writes to disk in the background, but a later read from the same preferences
        // already sees the new value.
        editor.apply();
    }

    public static boolean getPrinterAlertDisabled(Context context){
        SharedPreferences preferences = context.getSharedPreferences(ContextHelper.prefName, context.MODE_PRIVATE);
        return preferences.getBoolean(PRINTER_ALERT_VISIBILITY_DISABLED, false);
    }
}
