package io.jalrivik.basic.rest.request;

/**
 * Looks up, or creates, the rewards customer with the given mobile number.
 */
public class CreateOrGetCustomerDetailsRequest extends Request {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
