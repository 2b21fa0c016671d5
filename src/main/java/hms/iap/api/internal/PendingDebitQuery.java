package hms.iap.api.internal;

import android.os.Parcel;

import hms.iap.api.InAppRequest;
import hms.iap.api.ServiceType;

/**
 * Asks the store for the direct debits of an app, named by its package, that are still pending.
 * It is not about one transaction, so it has no external transaction id.
 */
public class PendingDebitQuery extends InAppRequest {

    private String appId;

    public PendingDebitQuery(String appId) {
        this.appId = appId;
    }

    @Override
    public void writeToParcel(Parcel dest) {
        dest.writeString(appId);
    }

    @Override
    public String getExternalTrxId() {
        return null;
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.QUERY_PENDING_DIRECT_DEBIT;
    }
}
