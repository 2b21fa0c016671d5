/*
 * Loads a store's notifications and shows them in a list, switching between loading, content,
 * empty and error views found in the given root view. onPreExecute shows the loading view, and
 * doInBackground sends a GET that is authorized when a user token exists. onPostExecute clears the
 * loading indicator, then either fills the list through onResponseSuccess or shows the error view.
 * When a SwipeRefreshLayout is passed, its spinner is the progress indicator and the loading view
 * is left alone.
 */
package io.jalrivik.basic.async.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.jalrivik.basic.R;
import io.jalrivik.basic.adapter.UserNotificationListAdapter;
import io.jalrivik.basic.rest.ConnectionRefusedException;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.RestException;
import io.jalrivik.basic.rest.response.UserNotificationResponse;
import io.jalrivik.basic.util.ContextHelper;

public class UserNotificationsAsyncTask extends AsyncTask<String, Activity, Object>{

    private Activity taskActivity;
    private ListView taskListView;
    private UserNotificationListAdapter userNotificationListAdapter;
    private ProgressDialog dialog;
    private LinearLayout contentView;
    private LinearLayout contentEmptyView;
    private LinearLayout error500View;
    private LinearLayout progressView;
    /**
     * Passed unchanged to each new adapter; the task itself does not read it.
     */
    private long messageId;

    private SwipeRefreshLayout swipeRefreshLayout;

    private static final String TAG = "UserNotificationsAsyncTask";
    /**
     * All five views are looked up here, so the root view must contain these ids, or a later
     * setVisibility or setAdapter call fails.
     */
    public UserNotificationsAsyncTask(Activity activity, View rootView, long messageId, SwipeRefreshLayout swipeRefreshLayout){
        this.taskActivity = activity;
        this.taskListView = (ListView) rootView.findViewById(R.id.notificationListOrder);
        this.contentView = (LinearLayout) rootView.findViewById(R.id.notificationContent);
        this.error500View = (LinearLayout) rootView.findViewById(R.id.notificationError500);
        this.contentEmptyView = (LinearLayout) rootView.findViewById(R.id.notificationEmpty);
        this.progressView = (LinearLayout) rootView.findViewById(R.id.notificationLoadingView);
        this.messageId = messageId;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The full loading view is used only when there is no swipe layout to show progress.
        if (this.swipeRefreshLayout == null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected Object doInBackground(String... arg0) {
        try {
            String userToken = ContextHelper.getUserToken(taskActivity);
            // The path is fixed at start 0 with limit 20, so each run requests the same window
            // rather than paging.
            String url = String.format("/business/%s/notifications/start/0/limit/20",
                    ContextHelper.getBusinessPreferredStore(taskActivity));

            Log.d(TAG, "Sending Request To [" + url + "]");
            // A null or empty token falls back to an unauthenticated GET of the same URL.
            if(userToken != null && !userToken.equals("")){
                RestClient restClient = new RestClient(taskActivity);
                return restClient.getObjectWithAuthorization(url, userToken, UserNotificationResponse.class);
            }else{
                RestClient restClient = new RestClient(taskActivity);
                return restClient.getObject(url, UserNotificationResponse.class);
            }
        }catch(RestException re){
            Log.d(TAG, re.getMessage(), re.fillInStackTrace());
        }catch(ConnectionRefusedException ce){
            Log.d(TAG, ce.getMessage(), ce.fillInStackTrace());
        }catch(Exception e){
            Log.d(TAG, e.getMessage(), e.fillInStackTrace());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.swipeRefreshLayout == null) {
            progressView.setVisibility(View.GONE);
        }
        // Stops the swipe spinner only if it is still running.
        if (this.swipeRefreshLayout != null && this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(false);
        }
        // A null result and any unexpected result type both show the error view and hide the
        // content and empty views.
        if(result != null) {
            if (result instanceof UserNotificationResponse) {
                onResponseSuccess((UserNotificationResponse)result);
            }else{
                error500View.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                contentEmptyView.setVisibility(View.GONE);
            }
        }else{
            error500View.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            contentEmptyView.setVisibility(View.GONE);
        }
    }

    private void onResponseSuccess(UserNotificationResponse userNotificationResponse){
        // Hidden first in case an earlier load on these views left the error showing.
        error500View.setVisibility(View.GONE);
        // An empty entry list shows the empty view instead of the list.
        if(userNotificationResponse.getConsumerInboxEntries().isEmpty()){
            contentView.setVisibility(View.GONE);
            contentEmptyView.setVisibility(View.VISIBLE);
        }else {
            contentView.setVisibility(View.VISIBLE);
            contentEmptyView.setVisibility(View.GONE);
        }
        // A new adapter is set even for an empty list, so entries from a previous load are cleared
        // from the list view.
        userNotificationListAdapter = new UserNotificationListAdapter(taskActivity, userNotificationResponse.getConsumerInboxEntries(), messageId);
        taskListView.setAdapter(userNotificationListAdapter);
    }
}
