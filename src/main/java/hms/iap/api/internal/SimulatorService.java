package hms.iap.api.internal;

import android.os.RemoteException;

import hms.iap.api.InAppResponse;

/**
 * The in-app proxy service of the App Store simulator, reached through a Binder (see
 * SimulatorServiceStub).
 */
public interface SimulatorService {

    InAppResponse sendDirectDebit(DirectDebitRequest request) throws RemoteException;

    InAppResponse queryPendingDirectDebit(PendingDebitQuery query) throws RemoteException;
}
