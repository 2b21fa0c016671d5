package hms.iap.api.internal;

import android.os.RemoteException;

import hms.iap.api.InAppResponse;

/**
 * The in-app proxy service of the store app, reached through a Binder (see AppStoreServiceStub).
 */
public interface AppStoreService {

    InAppResponse sendDirectDebit(DirectDebitRequest request) throws RemoteException;

    InAppResponse queryPendingDirectDebit(PendingDebitQuery query) throws RemoteException;
}
