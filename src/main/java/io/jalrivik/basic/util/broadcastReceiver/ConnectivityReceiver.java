package io.jalrivik.basic.util.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import io.jalrivik.basic.JalrivikApp;

/**
 * Receives ConnectivityManager.CONNECTIVITY_ACTION, which the screens register for while they are
 * resumed, and tells the current listener whether the device is now connected. Registering for
 * this sticky broadcast delivers the last one at once, so the listener also hears the state the
 * screen starts in.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Shared by all receivers. JalrivikApp.setConnectivityListener replaces it.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public ConnectivityReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean isConnected = isConnected(context);
        // The sticky broadcast can arrive inside registerReceiver, before the screen has set
        // itself as the listener. Posting to the main thread lets that registration finish first;
        // the listener is read when the message runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connectivityReceiverListener != null) {
                    connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
                }
            }
        });
    }

    /**
     * Reads the active network from the application's ConnectivityManager.
     */
    public static boolean isConnected() {
        return isConnected(JalrivikApp.getInstance().getApplicationContext());
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
