/*
 * Opens the app's Realm database under a fixed file name and schema version, and recovers when the
 * stored file needs a migration by wiping it and rebuilding the cache. On that path it first
 * resets the sync times kept by the business cache date helper, deletes the Realm file and reopens
 * it. It then starts one background caching task per stored business, or a single full caching
 * task when none are stored. The Realm it returns is the same instance those tasks were given.
 */
package io.jalrivik.basic.util.cache;

import android.content.Context;

import io.jalrivik.basic.async.task.BusinessCachingAsyncTask;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

public class RealmDbConfiguration {

    private static String REALM_NAME = "jalrivik.realm";

    public static Realm getRealm(Context context){
        // Realm.init must run before a configuration is built or any instance is opened.
        Realm.init(context);

        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
                .name(REALM_NAME)
                .schemaVersion(2)
                .build();
        try {
            Realm.setDefaultConfiguration(realmConfiguration);
            return Realm.getDefaultInstance();
        }catch (RealmMigrationNeededException e){
            e.printStackTrace();
            // If a Realm file with an old format exists, get all stored business(s) and reset local data date accessor,
            // and re-run caching
            BusinessCacheDateAccessHelper businessCacheDateAccessHelper = new BusinessCacheDateAccessHelper(context);
            businessCacheDateAccessHelper.removeServerSyncTimeForAllBusiness();

            // Deleting with the same configuration removes the same named file, which the caching
            // tasks then refill.
            Realm.deleteRealm(realmConfiguration);

            Realm.setDefaultConfiguration(realmConfiguration);
            Realm realmInstance = Realm.getDefaultInstance();

            // Get all the business(es) array and perform a caching
            BusinessStoresResponse businessStoresResponse = BusinessHelper.getBusinessStoreList(context);

            // An empty list falls through to full caching, the same as a null response.
            if(businessStoresResponse != null && businessStoresResponse.getStoredSummaries().size() > 0) {
                for (BusinessInfoResponse businessInfoResponse : businessStoresResponse.getStoredSummaries()) {
                    BusinessCachingAsyncTask asyncTask = new BusinessCachingAsyncTask(context, realmInstance, businessInfoResponse.getBusinessId(), businessCacheDateAccessHelper);
                    asyncTask.execute("");
                }
            }else{
                // There are no stored business(s) at this point. So re-run full caching
                BusinessCachingAsyncTask businessCachingAsyncTask = new BusinessCachingAsyncTask(context, businessCacheDateAccessHelper, realmInstance);
                businessCachingAsyncTask.execute("");
            }

            // This returns at once while the tasks run in the background, so callers may see a
            // partly filled database at first.
            return realmInstance;
        }
    }

}
