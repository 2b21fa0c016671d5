package io.jalrivik.basic.rest.domain.rewards;

/**
 * The rewards customer found (or created) for a mobile number, with the number in the backend's
 * formatted form.
 */
public class RewardUser {

    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }
}
