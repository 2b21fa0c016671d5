package hms.iap.api;

import android.os.Parcelable;

/**
 * A request to the in-app service. It travels to the store app through a Binder, so every kind of
 * request is Parcelable.
 */
public abstract class InAppRequest implements Parcelable {

    /**
     * The app's own id for the transaction, or null for requests that are not about one
     * transaction.
     */
    public abstract String getExternalTrxId();

    public abstract ServiceType getServiceType();

    @Override
    public int describeContents() {
        return 0;
    }
}
