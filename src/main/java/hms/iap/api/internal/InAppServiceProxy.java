package hms.iap.api.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import hms.iap.api.InAppRequest;
import hms.iap.api.InAppResponse;

/**
 * Client side of the in-app proxy service of the store app or of the simulator, in the shape of an
 * AIDL proxy: sends each call over the binder given on binding, under the service's interface
 * descriptor, and reads the answer back.
 */
class InAppServiceProxy implements AppStoreService, SimulatorService {

    private static final int TRANSACTION_sendDirectDebit = IBinder.FIRST_CALL_TRANSACTION;
    private static final int TRANSACTION_queryPendingDirectDebit = IBinder.FIRST_CALL_TRANSACTION + 1;

    private final IBinder remote;
    private final String descriptor;

    InAppServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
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
            data.writeInterfaceToken(descriptor);
            // As in AIDL, 1 marks a request that follows.
            data.writeInt(1);
            request.writeToParcel(data);
            remote.transact(transaction, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? new InAppResponse(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
