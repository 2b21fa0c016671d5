/*
 * Keeps the last server sync date for each business in a list that ContextHelper loads and saves
 * for the given Context. Each change loads the whole list, edits it in memory and saves it back,
 * so every call is a full read-modify-write.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.dao.BusinessServerLastSyncDate;

import java.util.ArrayList;

public class BusinessCacheDateAccessHelper {
    private Context context;

    public BusinessCacheDateAccessHelper(Context context){
        this.context = context;
    }

    /**
     * Wraps the arguments in a BusinessServerLastSyncDate, merges it into the loaded list and
     * saves the list.
     */
    public void updateServerSyncDate(String businessId, String lastAccessDate){
        BusinessServerLastSyncDate businessServerLastSyncDate = new BusinessServerLastSyncDate(lastAccessDate, businessId);
        ArrayList<BusinessServerLastSyncDate> businessServerLastSyncDates = ContextHelper.getLastBusinessCacheDate(context);
        updateSyncTimeForBusiness(businessServerLastSyncDates, businessServerLastSyncDate);
        ContextHelper.saveLastBusinessCacheDate(context,businessServerLastSyncDates);
    }

    /**
     * Copies the new date onto every entry whose id matches, so duplicate ids are all updated; the
     * new entry is appended only when nothing matches. A null businessId throws
     * NullPointerException at equals when the list is non-empty.
     */
    private void updateSyncTimeForBusiness(ArrayList<BusinessServerLastSyncDate> businessServerLastSyncDates, BusinessServerLastSyncDate businessServerLastSyncDate) {
        boolean exists = false;
        for(BusinessServerLastSyncDate businessServerLastSyncDate1:businessServerLastSyncDates){
            if(businessServerLastSyncDate.getBusinessId().equals(businessServerLastSyncDate1.getBusinessId())){
                businessServerLastSyncDate1.setServerLastSyncDate(businessServerLastSyncDate.getServerLastSyncDate());
                exists = true;
            }
        }

        if(!exists){
            businessServerLastSyncDates.add(businessServerLastSyncDate);
        }
    }

    public ArrayList<BusinessServerLastSyncDate> getLastAccessDate(){
        return ContextHelper.getLastBusinessCacheDate(context);
    }

    /**
     * Sets each stored date to an empty string and keeps the entries and their ids.
     */
    public void removeServerSyncTimeForAllBusiness() {
        ArrayList<BusinessServerLastSyncDate> businessServerLastSyncDates = ContextHelper.getLastBusinessCacheDate(context);
        for(BusinessServerLastSyncDate businessServerLastSyncDate:businessServerLastSyncDates){
            businessServerLastSyncDate.setServerLastSyncDate("");
        }
        ContextHelper.saveLastBusinessCacheDate(context,businessServerLastSyncDates);
    }
}
