package hms.iap.api.internal;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import hms.iap.api.InAppRequest;
import hms.iap.api.InAppResponse;
import hms.iap.api.InAppServiceConnection;
import hms.iap.api.InAppServiceListener;
import hms.iap.api.ServiceType;

import java.util.List;

/**
 * Connection to the in-app proxy service of the App Store.
 * Requests are sent to the service once it is connected and the response is posted
 * on the UI thread for the listener.
 */
public class AppStoreServiceConnection implements ServiceConnection,InAppServiceConnection {

  /**
   * Instance of Activity implementing the InAppServiceListener.
   */
  private final Activity activity;

  /**
   * Instance of InAppServiceListener
   */
  InAppServiceListener listener;

  /**
   * Log tag of this class.
   */
  private static final String LOG_TAG =  AppStoreServiceConnection.class.getCanonicalName();
  
  /**
   * This variable holds the package of AppStore.
   * 
   */
  private static final String APP_STORE_PACKAGE = "hms.appstore.android."+SdkConstants.SDK_TARGET;

  /**
   * Instance of AppStoreService.
   */
  private AppStoreService appStoreService;

  /**
   * Instance of request.
   */
  private InAppRequest request;

  /**
   * Response of the last request.
   */
  InAppResponse response;

  /**
   * This constructor is used to set the listener for response invoked from service connection
   * 
   * @param activity activity implementing InAppServiceListener
   */
  public AppStoreServiceConnection(Activity activity){
    this.activity = activity;
    try {
      // The constructor fails with a RuntimeException when the activity is not an
      // InAppServiceListener.
      listener = (InAppServiceListener) activity;
    } catch (ClassCastException exc) {
      Log.e(LOG_TAG, "ClassCastException: Passed Activity is not a type of InAppServiceListener", exc);
      throw new RuntimeException(exc);
    }
    // A plain-text ACTION_SEND carrying this app's package name as its text starts a pending
    // direct debit query immediately.
    Intent intent = activity.getIntent();
    String action = intent.getAction();
    String type = intent.getType();
    if (Intent.ACTION_SEND.equals(action) && type != null) {
      if ("text/plain".equals(type)) {
        if(activity.getPackageName().equals(intent.getStringExtra(Intent.EXTRA_TEXT))) {
          this.sendRequest(new PendingDebitQuery(activity.getPackageName()));
        }
      }
    } 
  }

  /**
   * This method is responsible to disconnect the service from the apps
   */
  private void disconnectService() {

    Log.d(LOG_TAG, "disconnectInAppService called");

    // The guard prevents a second unbindService. The cleared field forces a new bind on the next
    // request.
    if (appStoreService != null) {
      appStoreService = null;
      activity.unbindService(this);
      Log.d(LOG_TAG, "The connection to the inAppProxyService was closed.!");
    }
  }

  /**
   * This method is responsible to send the response to the UI thread
   * 
   */
  private void sendResponseOnUiThread() {
    Log.d(LOG_TAG, "Sending in-app response on UI thread...");
    // Responses are delivered to the listener only on the UI thread.
    activity.runOnUiThread(new AppStoreResponseRunnable(this));
  }


  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {

    Log.d(LOG_TAG, "The inAppProxyService is now connected!");

    appStoreService = AppStoreServiceStub.asInterface(service);
    // The service field is now set, so this call dispatches the stored request.
    this.sendRequest(request);

  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    Log.d(LOG_TAG, "The connection to the inAppProxyService got disconnected unexpectedly!");
    // Cleared so the next request rebinds rather than using a lost binder.
    appStoreService = null;
  }

  /**
   * This method is responsible to send request to APPStore service for
   * backend processing
   * 
   * @param request object
   */

  @Override
  public void sendRequest(InAppRequest request) {

    Log.d(LOG_TAG, "sendRequest called");

    try {
      // Stored so the request can be replayed from onServiceConnected after binding.
      this.request = request;
      boolean found = false;
      Log.d(LOG_TAG, "Checking App Store in device...");
      Log.d(LOG_TAG, "Using SDK Version :"+SdkConstants.SDK_VERSION);
      Log.d(LOG_TAG, "Using SDK for :"+SdkConstants.SDK_TARGET);
      //Check the existence of appstore of the InApp support version.
      PackageManager packageManager = activity.getPackageManager();    
      // Only the App Store package for SdkConstants.SDK_TARGET with a versionCode of at least
      // MIN_APP_STORE_VERSION is accepted.
      List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
      for (PackageInfo packageInfo : packages) {
        //Check whether the InApp version is specific App Store version
        if(APP_STORE_PACKAGE.equals(packageInfo.packageName)){
          Log.d(LOG_TAG, "Found App Store version: " 
              +packageInfo.versionCode+
              "This is an older version, please upgrade to do in-app purchasing");
          if (packageInfo.versionCode >= VersionConfig.MIN_APP_STORE_VERSION) {
            Log.d(LOG_TAG, "Found App Store version: " + packageInfo.versionCode);
            //InApp available                
            found = true;
            break;
          }
        }
      }
      // A missing or outdated App Store is reported as CONNECTION_ERROR without binding.
      if (!found) { 
        Log.d(LOG_TAG, "InAppService not available! ");
        InAppResponseFactory.checkActivity(activity);
        response =
            InAppResponseFactory.createResponse(request.getExternalTrxId(),request.getServiceType(), ResponseCode.CONNECTION_ERROR);
        sendResponseOnUiThread();
        return;
      }
      if (appStoreService == null) {
        Log.d(LOG_TAG, "InAppService not Connected ");
        Log.d(LOG_TAG, "connectInAppService called ");
        // Binding is asynchronous. onServiceConnected calls sendRequest again with the stored
        // request.
        connectInAppService();
      } else {
        Log.d(LOG_TAG, "InAppService already Connected ");
        try {
          ServiceType serviceType = request.getServiceType();
          switch (serviceType) {
            case DIRECT_DEBIT:
              // A DIRECT_DEBIT request that is not a DirectDebitRequest fails the cast and ends as
              // INTERNAL_ERROR.
              final DirectDebitRequest chargingRequest = (DirectDebitRequest) request;
              try {
                // Invalid requests return INVALID_REQUEST with the exception text and never reach
                // the App Store.
                InAppResponseFactory.validateRequest(chargingRequest);
                Log.d(LOG_TAG, "Requesting AppStore for charging...");
                response = appStoreService.sendDirectDebit(chargingRequest);
              } catch (InvalidRequestException e) {
                response =  InAppResponseFactory.createResponse(this.request.getExternalTrxId(), ServiceType.DIRECT_DEBIT,
                        ResponseCode.INVALID_REQUEST, e.toString(), null);
              } catch (RemoteException remoteException) {
                response =
                    InAppResponseFactory.createResponse(this.request.getExternalTrxId(),
                        ServiceType.DIRECT_DEBIT, ResponseCode.CONNECTION_ERROR);
              }
              break;
            case QUERY_PENDING_DIRECT_DEBIT:
              Log.d(LOG_TAG, "calling sendRequest to query pending direct debit...");
              // A RemoteException from this call is handled only by the outer catch, giving
              // INTERNAL_ERROR.
              response =
                  appStoreService.queryPendingDirectDebit((PendingDebitQuery) request);
              break;
            default:
              Log.e(LOG_TAG, "Unsupported request type", null);
              throw new IllegalStateException("Unsupported request type");
          }
          sendResponseOnUiThread();
        } finally {
          Log.d(LOG_TAG, "Calling disconnectInAppService...");
          // Always unbinds after a dispatched request, so the next request must bind again.
          disconnectService();
        }
      }
    } catch (Exception e) {
      Log.e(LOG_TAG, "Exception", e);
      response =
          InAppResponseFactory.createResponse(request.getExternalTrxId(), request.getServiceType(),
              ResponseCode.INTERNAL_ERROR);
      sendResponseOnUiThread();
    }
  }

  /**
   * Binds to the in-app listener service of the App Store.
   */
  private void connectInAppService()  {
    if (appStoreService == null) {

      Intent intent = new Intent("hms.intent.action.bindInAppProxyService");
      intent.setPackage(activity.getPackageName());
      intent.setClassName(APP_STORE_PACKAGE, "hms.appstore.android.iap.proxy.listener.InAppListener");
      // The connection is reported later in onServiceConnected, not by this call.
      activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
      Log.d(LOG_TAG, "The App Store Service will be connected soon (asynchronous call)!");

    }

  }

}
