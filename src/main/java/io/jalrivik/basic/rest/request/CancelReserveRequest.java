package io.jalrivik.basic.rest.request;

/**
 * Releases a stamp card reward reservation, identified by its reservation id and the customer's
 * mobile number.
 */
public class CancelReserveRequest extends Request {
    private String msisdn;
    private String reserveId;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getReserveId() {
        return reserveId;
    }

    public void setReserveId(String reserveId) {
        this.reserveId = reserveId;
    }
}
