package hms.iap.api;

import android.os.Parcel;

import hms.iap.api.internal.ResponseCode;

/**
 * The answer to an in-app request: which request it belongs to, the result code, an optional
 * description, and the store's own transaction id when the store assigned one. Only the store app
 * answers SUCCESS; the SDK itself only reports errors.
 */
public class InAppResponse {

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

    /**
     * Reads the store's answer from a Binder reply.
     */
    public InAppResponse(Parcel in) {
        this(in.readString(), ServiceType.valueOf(in.readString()), ResponseCode.valueOf(in.readString()),
                in.readString(), in.readString());
    }
}
