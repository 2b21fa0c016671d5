package hms.iap.api.internal;

import android.os.Parcel;

import hms.iap.api.InAppRequest;
import hms.iap.api.ServiceType;

/**
 * Asks the store to charge the customer's account: the app's transaction id, the amount, and a
 * description the store shows to the customer.
 */
public class DirectDebitRequest extends InAppRequest {

    private String externalTrxId;
    private String amount;
    private String description;

    public DirectDebitRequest(String externalTrxId, String amount, String description) {
        this.externalTrxId = externalTrxId;
        this.amount = amount;
        this.description = description;
    }

    protected DirectDebitRequest(Parcel in) {
        externalTrxId = in.readString();
        amount = in.readString();
        description = in.readString();
    }

    public static final Creator<DirectDebitRequest> CREATOR = new Creator<DirectDebitRequest>() {
        @Override
        public DirectDebitRequest createFromParcel(Parcel in) {
            return new DirectDebitRequest(in);
        }

        @Override
        public DirectDebitRequest[] newArray(int size) {
            return new DirectDebitRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(externalTrxId);
        dest.writeString(amount);
        dest.writeString(description);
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

    public String getDescription() {
        return description;
    }
}
