package io.jalrivik.basic.rest.request;

/**
 * Asks for the stamp cards and campaigns a customer, known by mobile number, has at a business.
 */
public class GetUserRewardsRequest extends Request {
    private String businessId;
    private String mobileNumber;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
