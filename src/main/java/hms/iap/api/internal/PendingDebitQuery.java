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

    protected PendingDebitQuery(Parcel in) {
        appId = in.readString();
    }

    public static final Creator<PendingDebitQuery> CREATOR = new Creator<PendingDebitQuery>() {
        @Override
        public PendingDebitQuery createFromParcel(Parcel in) {
            return new PendingDebitQuery(in);
        }

        @Override
        public PendingDebitQuery[] newArray(int size) {
            return new PendingDebitQuery[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    public String getAppId() {
        return appId;
    }
}
