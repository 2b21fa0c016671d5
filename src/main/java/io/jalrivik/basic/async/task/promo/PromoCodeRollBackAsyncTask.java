/*
 * Cancels a promo code reservation with an authorized DELETE and then, whatever the outcome,
 * starts an optional reserve task, so an old reservation is dropped before a new one is made. The
 * background step returns the REST client's response, or null when there is no user token or an
 * exception was thrown. Back on the UI thread, a PromoCodeCallBackSuccessResponse clears the
 * stored promo code and notifies the callback, while an error response or null is only logged.
 */
package io.jalrivik.basic.async.task.promo;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import io.jalrivik.basic.R;
import io.jalrivik.basic.async.task.AsyncTaskCallBack;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.PromoCodeCallBackSuccessResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.cache.BusinessCacheHelper;

public class PromoCodeRollBackAsyncTask extends AsyncTask<String, Activity, Object>{

    private static String LOG_ACTIVITY = PromoCodeRollBackAsyncTask.class.getName();
    private Activity taskActivity;
    private String promoReservationId;
    private AsyncTaskCallBack asyncTaskCallBack;
    /**
     * Executed from handlePromoCodeReserveRequest. An AsyncTask can run only once, so this must be
     * a task that has not been executed yet, or execute throws IllegalStateException.
     */
    private PromoCodeReserveAsyncTask promoCodeReserveAsyncTask;

    public PromoCodeRollBackAsyncTask(String promoReservationId, Activity taskActivity, PromoCodeReserveAsyncTask promoCodeReserveAsyncTask, AsyncTaskCallBack asyncTaskCallBack){
        this.promoReservationId = promoReservationId;
        this.taskActivity = taskActivity;
        this.promoCodeReserveAsyncTask = promoCodeReserveAsyncTask;
        this.asyncTaskCallBack = asyncTaskCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(String... strings) {
        Object result = null;
        try{
            String token = ContextHelper.getUserToken(taskActivity);
            // The pattern takes two values in order: first the cart's business store, then the
            // reservation id.
            String url = String.format(taskActivity.getString(R.string.promo_code_rollback_url), BusinessCacheHelper.getCartBusinessStore(taskActivity), promoReservationId);
            if(token != null){
                RestClient restClient = new RestClient(taskActivity);
                result = restClient.deletePromoCodeWithAuthorization(url, token);
            }
        }catch (Exception e){
            Log.e(LOG_ACTIVITY, "Error Occurred while Delete PromoCode : "+e.getMessage());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        if(result != null){
            if(result instanceof PromoCodeCallBackSuccessResponse){
                Log.e(LOG_ACTIVITY, "PromoCode CallBack Success");
                ContextHelper.clearPromoCode(taskActivity);
                PromoCodeCallBackSuccessResponse callBackResponse = (PromoCodeCallBackSuccessResponse)result;
                handlePromoCodeReserveRequest();
                if(asyncTaskCallBack != null){
                    asyncTaskCallBack.onTaskCompleted(callBackResponse);
                }
            }else {
                // Any non-null result that is not a success response is taken to be an
                // ErrorResponse; a result of another type would fail this cast.
                ErrorResponse errorResponse = (ErrorResponse)result;
                Log.e(LOG_ACTIVITY, "PromoCode CallBack Failed :"+errorResponse.getCode());
                handlePromoCodeReserveRequest();
            }
        }else {
            Log.e(LOG_ACTIVITY, "NetWork Connection Issue");
            handlePromoCodeReserveRequest();
        }
    }

    /**
     * Called only from onPostExecute, so the chained task is started on the UI thread as AsyncTask
     * requires. Its single empty parameter is not read by the reserve task.
     */
    private void handlePromoCodeReserveRequest() {
        if(promoCodeReserveAsyncTask != null) {
            String[] params = {""};
            promoCodeReserveAsyncTask.execute(params);
        }
    }

}
