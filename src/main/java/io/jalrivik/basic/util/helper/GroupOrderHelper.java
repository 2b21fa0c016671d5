package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.GroupOrderInfo;

/**
 * Reads the group order the customer is building, kept as JSON in the app preferences.
 */
public class GroupOrderHelper {

    private static final String GROUP_ORDER_INFO_PREF = "GROUP_ORDER_INFO_PREF";

    /**
     * Returns null when no group order is stored.
     */
    public static GroupOrderInfo getGroupOrderInfo(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(ContextHelper.prefName, Context.MODE_PRIVATE);
        String groupOrderInfoJson = preferences.getString(GROUP_ORDER_INFO_PREF, "");
        if (groupOrderInfoJson.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(groupOrderInfoJson, GroupOrderInfo.class);
    }
}
