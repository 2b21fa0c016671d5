package hms.iap.api.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import hms.iap.api.InAppRequest;
import hms.iap.api.InAppResponse;

/**
 * Binder glue for AppStoreService, in the shape of an AIDL stub. The store app extends this class
 * to serve requests; the app side calls asInterface on the binder it is given when it binds, and
 * talks to the store through the returned proxy.
 */
public abstract class AppStoreServiceStub extends Binder implements AppStoreService {

    private static final String DESCRIPTOR = "hms.iap.api.internal.AppStoreService";
    static final int TRANSACTION_sendDirectDebit = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_queryPendingDirectDebit = IBinder.FIRST_CALL_TRANSACTION + 1;

    public AppStoreServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The local service itself when it runs in this process, otherwise a proxy that sends each
     * call over the binder. Returns null for a null binder.
     */
    public static AppStoreService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
        if (localInterface instanceof AppStoreService) {
            return (AppStoreService) localInterface;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_sendDirectDebit: {
                data.enforceInterface(DESCRIPTOR);
                DirectDebitRequest request = data.readInt() != 0 ? DirectDebitRequest.CREATOR.createFromParcel(data) : null;
                InAppResponse response = sendDirectDebit(request);
                writeResponse(reply, response);
                return true;
            }
            case TRANSACTION_queryPendingDirectDebit: {
                data.enforceInterface(DESCRIPTOR);
                PendingDebitQuery query = data.readInt() != 0 ? PendingDebitQuery.CREATOR.createFromParcel(data) : null;
                InAppResponse response = queryPendingDirectDebit(query);
                writeResponse(reply, response);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    private static void writeResponse(Parcel reply, InAppResponse response) {
        reply.writeNoException();
        if (response != null) {
            reply.writeInt(1);
            response.writeToParcel(reply, 0);
        } else {
            reply.writeInt(0);
        }
    }

    /**
     * Sends each call to the store app and reads its answer back.
     */
    private static class Proxy implements AppStoreService {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public InAppResponse sendDirectDebit(DirectDebitRequest request) throws RemoteException {
            return call(TRANSACTION_sendDirectDebit, request);
        }

        @Override
        public InAppResponse queryPendingDirectDebit(PendingDebitQuery query) throws RemoteException {
            return call(TRANSACTION_queryPendingDirectDebit, query);
        }

        private InAppResponse call(int transaction, InAppRequest request) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (request != null) {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                remote.transact(transaction, data, reply, 0);
                reply.readException();
                return reply.readInt() != 0 ? InAppResponse.CREATOR.createFromParcel(reply) : null;
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
