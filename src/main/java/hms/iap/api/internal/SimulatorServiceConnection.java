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
 * Connection to the in-app proxy service of the App Store Simulator.
 * Requests are sent to the service once it is connected and the response is posted
 * on the UI thread for the listener.
 */
public class SimulatorServiceConnection implements ServiceConnection,InAppServiceConnection {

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
  private static final String LOG_TAG = SimulatorServiceConnection.class.getCanonicalName();
  
  /**
   * This variable holds the package of AppStoreSimulator.
   * 
   */
  private static final String SIMULATOR_PACKAGE = "hms.iap.simulator."+SdkConstants.SDK_TARGET;

  /**
   * Instance of SimulatorService.
   */
  private SimulatorService simulatorService;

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
  public SimulatorServiceConnection(Activity activity){
    this.activity = activity;
    try {
      // An activity that does not implement InAppServiceListener makes the constructor throw, so
      // no connection object exists without a listener.
      listener = (InAppServiceListener) activity;
    } catch (ClassCastException exc) {
      Log.e(LOG_TAG, "ClassCastException: Passed Activity is not a type of InAppServiceListener", exc);
      throw new RuntimeException(exc);
    }
    // When the activity was launched by a plain-text ACTION_SEND whose text equals this app's own
    // package name, a pending direct debit query for this package is sent at once from the
    // constructor.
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

    // The null check keeps unbindService from running twice. Clearing the field first makes the
    // next sendRequest bind again.
    if (simulatorService != null) {
      simulatorService = null;
      activity.unbindService(this);
      Log.d(LOG_TAG, "The connection to the inAppProxySimulatorService was closed.!");
    }
  }

  /**
   * This method is responsible to send the response to the UI thread
   * 
   */
  private void sendResponseOnUiThread() {
    Log.d(LOG_TAG, "Sending in-app response on UI thread...");
    // The listener is always called on the UI thread, whichever thread sendRequest ran on.
    activity.runOnUiThread(new SimulatorResponseRunnable(this));
  }


  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {

    Log.d(LOG_TAG, "The inAppProxySimulatorService is now connected!");

    simulatorService = SimulatorServiceStub.asInterface(service);
    // Re-enters sendRequest with the service now set, so the pending request is dispatched and
    // then unbound.
    this.sendRequest(request);

  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    Log.d(LOG_TAG, "The connection to the inAppProxySimulatorService got disconnected unexpectedly!");
    // Cleared so that the next request binds again instead of calling a dead binder.
    simulatorService = null;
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
      // Kept so onServiceConnected can resend the same request once the asynchronous bind
      // completes.
      this.request = request;
      boolean found = false;
      Log.d(LOG_TAG, "Checking Simulator in device...");
      Log.d(LOG_TAG, "Using SDK Version :"+SdkConstants.SDK_VERSION);
      Log.d(LOG_TAG, "Using SDK for :"+SdkConstants.SDK_TARGET);
      //Check the existence of simulator of the InApp support version.
      PackageManager packageManager = activity.getPackageManager();    
      // Only the simulator package built for SdkConstants.SDK_TARGET counts. A versionCode below
      // MIN_SIMULATOR_VERSION is treated as if the simulator were absent.
      List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
      for (PackageInfo packageInfo : packages) {
        //Check whether the InApp version is specific App Store version
        if(SIMULATOR_PACKAGE.equals(packageInfo.packageName)){
          Log.d(LOG_TAG, "Found App Store Simulator version: " 
              +packageInfo.versionCode+
              "This is an older version, please upgrade to do in-app purchasing");
          if (packageInfo.versionCode >= VersionConfig.MIN_SIMULATOR_VERSION) {
            Log.d(LOG_TAG, "Found App Store Simulator version: " + packageInfo.versionCode);
            //InApp available                
            found = true;
            break;
          }
        }
      }
      // When the simulator is missing or too old, the listener gets CONNECTION_ERROR and no bind
      // is attempted.
      if (!found) { 
        Log.d(LOG_TAG, "InAppService Simulator not available! ");
        InAppResponseFactory.checkActivity(activity);
        response =
            InAppResponseFactory.createResponse(request.getExternalTrxId(),
                request.getServiceType(), ResponseCode.CONNECTION_ERROR);
        sendResponseOnUiThread();
        return;
      }

      if (simulatorService == null) {

        Log.d(LOG_TAG, "InAppService not Connected ");
        Log.d(LOG_TAG, "connectInAppService called ");

        // Nothing is answered yet. The stored request is sent again from onServiceConnected, and
        // this branch is then skipped.
        connectInAppService();
      } else {
        Log.d(LOG_TAG, "InAppService already Connected ");

        try {
          ServiceType serviceType = request.getServiceType();
          switch (serviceType) {
            case DIRECT_DEBIT:

              Log.d(LOG_TAG, "calling sendChargingRequest...");

              // A DIRECT_DEBIT request of another class throws ClassCastException here, which the
              // outer catch turns into INTERNAL_ERROR.
              final DirectDebitRequest chargingRequest = (DirectDebitRequest) request;

              try {

                // A failed validation yields INVALID_REQUEST carrying the exception text, and the
                // simulator is never called.
                InAppResponseFactory.validateRequest(chargingRequest);

                Log.d(LOG_TAG, "Requesting AppStore(Simulator) for charging...");
                response = simulatorService.sendDirectDebit(chargingRequest);

              } catch (InvalidRequestException e) {

                response =
                    InAppResponseFactory.createResponse(this.request.getExternalTrxId(),
                        ServiceType.DIRECT_DEBIT, ResponseCode.INVALID_REQUEST, e.toString(),
                        null);

              } catch (RemoteException remoteException) {
                response =
                    InAppResponseFactory.createResponse(this.request.getExternalTrxId(),
                        ServiceType.DIRECT_DEBIT, ResponseCode.CONNECTION_ERROR);
              }
              break;

            case QUERY_PENDING_DIRECT_DEBIT:
              Log.d(LOG_TAG, "calling sendRequest to query pending direct debit...");
              // A RemoteException here is not caught locally, so it becomes INTERNAL_ERROR in the
              // outer catch.
              response =
                  simulatorService.queryPendingDirectDebit((PendingDebitQuery) request);
              break;

            default:
              Log.e(LOG_TAG, "Unsupported request type");
              throw new IllegalStateException("Unsupported request type: " + serviceType);
          }

          sendResponseOnUiThread();

        } finally {
          Log.d(LOG_TAG, "Calling disconnectInAppService...");
          // Runs after every dispatched request, including failed ones, so each request binds the
          // service anew.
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
   * Binds to the in-app listener service of the simulator.
   */
  private void connectInAppService()  {
    if (simulatorService == null) {

      Intent intent = new Intent("hms.intent.action.bindInAppProxyService.Simulation");
      intent.setPackage(activity.getPackageName());
      intent.setClassName(SIMULATOR_PACKAGE, "hms.iap.simulator.listener.InAppListener");
      // BIND_AUTO_CREATE starts the service if needed. The result arrives later through
      // onServiceConnected.
      activity.bindService(intent, this, Context.BIND_AUTO_CREATE);
      Log.d(LOG_TAG, "The SimulatorService will be connected soon (asynchronous call)!");

    }

  }

}
