package hms.iap.api;

import android.os.Parcel;
import android.os.Parcelable;

import hms.iap.api.internal.ResponseCode;

/**
 * The answer to an in-app request: which request it belongs to, the result code, an optional
 * description, and the store's own transaction id when the store assigned one. Only the store app
 * answers SUCCESS; the SDK itself only reports errors.
 */
public class InAppResponse implements Parcelable {

    private String externalTrxId;
    private ServiceType serviceType;
    private ResponseCode responseCode;
    private String statusDescription;
    private String internalTrxId;

    public InAppResponse(String externalTrxId, ServiceType serviceType, ResponseCode responseCode,
                         String statusDescription, String internalTrxId) {
        this.externalTrxId = externalTrxId;
        this.serviceType = serviceType;
        this.responseCode = responseCode;
        this.statusDescription = statusDescription;
        this.internalTrxId = internalTrxId;
    }

    protected InAppResponse(Parcel in) {
        externalTrxId = in.readString();
        serviceType = ServiceType.valueOf(in.readString());
        responseCode = ResponseCode.valueOf(in.readString());
        statusDescription = in.readString();
        internalTrxId = in.readString();
    }

    public static final Creator<InAppResponse> CREATOR = new Creator<InAppResponse>() {
        @Override
        public InAppResponse createFromParcel(Parcel in) {
            return new InAppResponse(in);
        }

        @Override
        public InAppResponse[] newArray(int size) {
            return new InAppResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(externalTrxId);
        dest.writeString(serviceType.name());
        dest.writeString(responseCode.name());
        dest.writeString(statusDescription);
        dest.writeString(internalTrxId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExternalTrxId() {
        return externalTrxId;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getInternalTrxId() {
        return internalTrxId;
    }

    @Override
    public String toString() {
        return "InAppResponse{" +
                "externalTrxId='" + externalTrxId + '\'' +
                ", serviceType=" + serviceType +
                ", responseCode=" + responseCode +
                ", statusDescription='" + statusDescription + '\'' +
                ", internalTrxId='" + internalTrxId + '\'' +
                '}';
    }
}
