/*
 * Holds a direct debit as two strings that InAppResponseFactory.validateRequest checks and
 * InAppServiceProxy writes after its interface token and marker.
 */
package hms.iap.api.internal;

import android.os.Parcel;

import hms.iap.api.InAppRequest;
import hms.iap.api.ServiceType;

/**
 * Asks the store to charge the customer's account: the app's transaction id and the amount.
 */
public class DirectDebitRequest extends InAppRequest {

    private String externalTrxId;
    private String amount;

    public DirectDebitRequest(String externalTrxId, String amount) {
        this.externalTrxId = externalTrxId;
        this.amount = amount;
    }

    @Override
    public void writeToParcel(Parcel dest) {
        // A Parcel is read back in write order, so swapping these lines changes which field the
        // reader takes for each value.
        dest.writeString(externalTrxId);
        dest.writeString(amount);
    }

    @Override
    public String getExternalTrxId() {
        return externalTrxId;
    }

    @Override
    public ServiceType getServiceType() {
        return ServiceType.DIRECT_DEBIT;
    }

    public String getAmount() {
        return amount;
    }
}
