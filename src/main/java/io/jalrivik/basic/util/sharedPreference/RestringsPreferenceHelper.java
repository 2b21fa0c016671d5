/*
 * Reports whether the private "Restrings" shared-preferences store holds no entries at all, by
 * loading its full key-value map.
 */
package io.jalrivik.basic.util.sharedPreference;

import android.content.Context;
import android.content.SharedPreferences;

public class RestringsPreferenceHelper {
    private static final String prefName = "Restrings";

    public static boolean isEmpty(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return sharedPreferences.getAll().isEmpty();
    }
}
