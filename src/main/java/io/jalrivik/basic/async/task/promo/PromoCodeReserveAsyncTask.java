/*
 * Reserves a promo code on the server without blocking the UI thread. onPreExecute shows the
 * supplied progress area. doInBackground posts the request with the user's token to a URL built
 * for the cart's business store. onPostExecute hides the progress area and hands the outcome to
 * the callback. The callback gets whatever the REST client returned, or null when any exception
 * was thrown, so it must check the type before casting.
 */
package io.jalrivik.basic.async.task.promo;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.PromoCodeReserveRequest;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class PromoCodeReserveAsyncTask extends AsyncTask<String,Activity,Object> {

    private static String LOGGER = PromoCodeReserveAsyncTask.class.getName();

    private PromoCodeReserveRequest promoCodeReserveRequest;
    private LinearLayout progressCircleArea;
    private AsyncTaskCallBack asyncTaskCallBack;
    private Activity taskActivity;

    public PromoCodeReserveAsyncTask(PromoCodeReserveRequest promoCodeReserveRequest, LinearLayout progressCircleArea, Activity taskActivity, AsyncTaskCallBack asyncTaskCallBack) {
        this.promoCodeReserveRequest = promoCodeReserveRequest;
        this.progressCircleArea = progressCircleArea;
        this.taskActivity = taskActivity;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work starts; the area stays visible until
        // onPostExecute sets it to GONE.
        progressCircleArea.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result;
        try{
            Log.i(LOGGER, "PromoCode Request " +promoCodeReserveRequest.getPromoCode());
            Log.i(LOGGER, "PromoCode Request " +promoCodeReserveRequest.getAmount());
            String token = ContextHelper.getUserToken(taskActivity);
            // The url resource is a format pattern whose placeholder is filled with the cart's
            // business store, so each store gets its own reservation endpoint.
            String url = String.format(taskActivity.getString(R.string.promo_code_reserve_url), BusinessCacheHelper.getCartBusinessStore(taskActivity));
            RestClient restClient = new RestClient(taskActivity);
            result = restClient.postObjectWithAuthorization(url, token, promoCodeReserveRequest, PromoCodeReserveResponse.class);
        }catch (Exception e){
            Log.e(LOGGER, "Error Occurred while saving card on file : "+e.getMessage());
            // A null result is how the callback learns that the request never completed.
            result = null;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        progressCircleArea.setVisibility(View.GONE);
        asyncTaskCallBack.onTaskCompleted(o);
    }
}
