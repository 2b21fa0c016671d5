/*
 * Runs a started (never bound) background service that refreshes cached data for every stored
 * business on a fixed schedule. onCreate wires up shared state: the application context, a
 * date-access helper, one Realm instance and a Timer whose first run is delayed by how recently
 * the last run happened. Each timer tick hands its work to mHandler, records the run time, reads
 * the cached store list from BusinessHelper and starts one BusinessCachingAsyncTask per business,
 * all sharing the same Realm and helper. onDestroy stops the timer, drops queued work and then
 * closes the Realm.
 */
package io.jalrivik.basic.util.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.BusinessCachingAsyncTask;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.BusinessStoresResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.RealmDbConfiguration;
import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Background Service Class
 */
public class BusinessCacheService extends Service {
    private static String LOG_ACTIVITY = "io.jalrivik.basic.util.helper.BusinessCacheService";
	public int timePeriod;
    private Context activity;
    private Realm realm;
    /**
     * Creating Timer class Object.
     */
    private Timer mTimer = null;
    /**
     * Both writes (TimeDisplayTimerTask) and reads (getTimeDelay) of the last-run timestamp go
     * through this one pattern, so a stored value always parses back with it.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private BusinessCacheDateAccessHelper businessCacheDateAccessHelper;

    /**
     * Creating android os Handler Object.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate() {
        activity = getApplicationContext();
        businessCacheDateAccessHelper = new BusinessCacheDateAccessHelper(activity);
        realm = RealmDbConfiguration.getRealm(activity);
        // The resource value is in seconds; it is multiplied by 1000 wherever it is handed to the
        // Timer or compared with milliseconds.
        timePeriod = getResources().getInteger(R.integer.app_caching_scheduler_period);
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            // recreate timer.
            mTimer = new Timer();
        }
        // A negative delay means more than one full period has passed since the last run, so the
        // schedule call clamps it to 0 and the first tick fires at once.
        long timeDelay = getTimeDelay(activity);
        // schedule task, repeating every timePeriod seconds.
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), timeDelay > 0 ? timeDelay : 0, timePeriod * 1000);
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Removing pending runnables before closing the Realm keeps a queued caching tick from
        // starting tasks with a closed Realm.
        mHandler.removeCallbacksAndMessages(null);
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Returns the milliseconds until the next run: period minus time elapsed since the stored last
     * run. Example: period 3600 s and last run 1000 s ago gives 3,600,000 - 1,000,000 = 2,600,000
     * ms. An empty stored value returns 0; an unparsable one leaves elapsed at 0, so the full
     * period is waited.
     */
    private long getTimeDelay(Context context) {
        String lastServiceRunningTime = ContextHelper.getLastServiceRunningTime(context);
        long timeToNextRun = 0;
        if (lastServiceRunningTime.equals("")) return 0; // Meaning has never run, hence run time for now
        try {
            Date lastServiceTime = sdf.parse(lastServiceRunningTime);
            long milisecondSinceLastServiceTime = System.currentTimeMillis() - lastServiceTime.getTime();
            timeToNextRun = milisecondSinceLastServiceTime;
        } catch (ParseException e) {
        }
        int seconds = getResources().getInteger(R.integer.app_caching_scheduler_period) * 1000;
        timeToNextRun = seconds - timeToNextRun;


        return timeToNextRun;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    class TimeDisplayTimerTask extends TimerTask {
        @Override
        public void run() {
            // post the caching work to the handler's thread
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The run time is saved before the store list is checked, so even a tick with
                    // nothing to cache resets the delay used by the next onCreate.
                    String timeStamp = sdf.format(new Date());
                    ContextHelper.lastServiceRunningTime(activity, timeStamp);
                    BusinessStoresResponse businessStoresResponse = BusinessHelper.getBusinessStoreList(activity);
                    // No store list has been saved yet, so there is nothing to cache on this tick.
                    if (businessStoresResponse == null) return;
                    for (BusinessInfoResponse business : businessStoresResponse.getStoredSummaries()) {
                        // Every task receives the service's single Realm, which onDestroy closes.
                        BusinessCachingAsyncTask businessCachingAsyncTask = new BusinessCachingAsyncTask(activity, realm, business.getBusinessId(), businessCacheDateAccessHelper);
                        businessCachingAsyncTask.execute("");
                    }
                }
            });
        }
    }
}
