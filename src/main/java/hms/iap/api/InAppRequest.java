package hms.iap.api;

import android.os.Parcel;

/**
 * A request to the in-app service. It travels to the store app through a Binder, so every kind of
 * request writes itself to a Parcel.
 */
public abstract class InAppRequest {

    /**
     * The app's own id for the transaction, or null for requests that are not about one
     * transaction.
     */
    public abstract String getExternalTrxId();

    public abstract ServiceType getServiceType();

    public abstract void writeToParcel(Parcel dest);
}
