/*
 * Checks the terminal payment service for one transaction's status and reports the outcome to a
 * TerminalTransactionNotifier. When built with startPolling true, it schedules requests on a
 * Handler: the first after 20 seconds, then one every 10 seconds, until a result stops it or 10
 * minutes pass, when it stops itself and reports failure with an empty message.
 * sendTransactionPollingRequest can also be called alone for a single check. SUCCESS goes to
 * onDataReceived, and DECLINED or ERROR to onPaymentFailed; any other status, unsuccessful
 * response or network failure is only logged, so polling goes on.
 */
package io.jalrivik.basic.util.payments;

import android.os.Handler;
import android.util.Log;

import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.NetworkService;
import io.jalrivik.basic.rest.RetrofitClient;
import io.jalrivik.basic.rest.response.TerminalPaymentResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.DeviceSerialUtil;
import io.jalrivik.basic.util.Property;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TerminalPaymentV2PollingHandler {

    private static final String TAG=TerminalPaymentV2PollingHandler.class.getName();

    /**
     * Worked timing: runs fall at about 20, 30, 40 seconds and so on; the last request goes out
     * near 590 seconds, and the run near 600 seconds fails the elapsed check and reports failure.
     */
    private static final int POLLING_REQUEST_END_TIME_MINUTES =10;
    private static final int POLLING_REQUEST_DELAY_SECONDS =10;
    private static final int POLLING_INITIAL_DELAY_SECONDS =20;
    private static final long NOTIFICATION_DELAY_MILLIS = 6000;

    private TerminalTransactionNotifier terminalTransactionNotifier;
    private MainActivity mainActivity;
    private Runnable pollScheduler;
    private Handler queuePollingHandler;
    private Call<TerminalPaymentResponse> callRequest;
    private String businessId;
    private String transactionId;


    private TerminalPaymentV2PollingHandler() {
        // c'tor made private
    }

    public TerminalPaymentV2PollingHandler(TerminalTransactionNotifier terminalTransactionNotifier,MainActivity mainActivity, String businessId, String transactionId,boolean startPolling){
        this.mainActivity=mainActivity;
        this.terminalTransactionNotifier=terminalTransactionNotifier;
        this.businessId=businessId;
        this.transactionId=transactionId;

        if(startPolling){
            stopPollingThread();
            startPollingThread();
        }

    }

    public void sendTransactionPollingRequest(){
        Log.d(TAG,"Send Polling Request");
        String userAuthKey = "Bearer "+ContextHelper.getUserToken(mainActivity);
        final String controllerSerialNumber = DeviceSerialUtil.getDeviceSerial(mainActivity);
        NetworkService networkService = RetrofitClient.getRetrofit(Property.TERMINAL_PAYMENT_API_URL).create(NetworkService.class);
        // Kept in a field so that startPollingThread can cancel the previous call.
        callRequest = networkService.getTransactionDetails(businessId,controllerSerialNumber,transactionId,userAuthKey);


        callRequest.enqueue(new Callback<TerminalPaymentResponse>() {
            @Override
            public void onResponse(Call<TerminalPaymentResponse> call, Response<TerminalPaymentResponse> response) {
                Log.d(TAG,"Status :"+response.code());
                if(response.isSuccessful() && isValidResponse(response.body())){
                    String paymentStatus= response.body().getPaymentStatus().getStatus();
                    Log.d(TAG,"Payment status : "+paymentStatus);
                    // Matched exactly and case-sensitively; any other value falls through and the
                    // next scheduled run asks again.
                    switch (paymentStatus){
                        case "SUCCESS":
                            terminalTransactionNotifier.onDataReceived(response.body());
                            break;
                        case "DECLINED":
                            terminalTransactionNotifier.onPaymentFailed(response.body().getPaymentStatus().getErrorMessage());
                            break;
                        case "ERROR":
                            terminalTransactionNotifier.onPaymentFailed(response.body().getPaymentStatus().getErrorMessage());
                            break;
                    }

                }else{
                    Log.d(TAG,"Payment Failed");

                }
            }

            @Override
            public void onFailure(Call<TerminalPaymentResponse> call, Throwable t) {
                Log.d(TAG,"Invalid Terminal Payment"+t.getMessage());
            }
        });
    }

    private boolean isValidResponse(TerminalPaymentResponse response) {
        Log.d(TAG,"Payment Response :"+response);
        if (response!=null && response.getPaymentStatus()!=null) {
            Log.d(TAG, "Valid Payment Response");
            return true;
        } else {
            Log.d(TAG, "Invalid Response");
            return false;
        }
    }

    private void startPollingThread(){
        Log.d(TAG,"Polling thread started");
        long startTrackTime=System.currentTimeMillis();

        // A Handler built this way uses the looper of the thread that calls startPollingThread.
        queuePollingHandler = new Handler();

        // Each run posts itself again, so the chain ends only when the time check fails or
        // stopPollingThread removes the pending run, as CloudTerminalPayment does after every
        // result.
        pollScheduler = () -> {
            if((System.currentTimeMillis() - startTrackTime) < TimeUnit.MINUTES.toMillis(POLLING_REQUEST_END_TIME_MINUTES)) {
                sendTransactionPollingRequest();
                queuePollingHandler.postDelayed(pollScheduler,convertSecondsToMils(POLLING_REQUEST_DELAY_SECONDS));
            } else {
                Log.d(TAG,"Poll Request Stop After 5 Minute");
                stopPollingThread();
                terminalTransactionNotifier.onPaymentFailed("");
            }
        };
        if (callRequest != null) {
            callRequest.cancel();
        }
        queuePollingHandler.postDelayed(pollScheduler,convertSecondsToMils(POLLING_INITIAL_DELAY_SECONDS));
    }


    private long convertSecondsToMils(final int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * Clearing the handler field makes later calls, and calls before polling ever started, do
     * nothing; a request already sent is not cancelled and can still report.
     */
    public synchronized void stopPollingThread() {
        Log.d(TAG,"Polling thread stopped");
        if (queuePollingHandler != null) {
            queuePollingHandler.removeCallbacksAndMessages(null);
            queuePollingHandler = null;
            pollScheduler = null;
        }
    }

}
