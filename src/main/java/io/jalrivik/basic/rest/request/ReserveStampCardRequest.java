/*
 * Request body that names the stamp card, the business and the customer's mobile number, plus the
 * list of Reward entries chosen for the reservation. Each field is written through its setter
 * before sending.
 */
package io.jalrivik.basic.rest.request;

import io.jalrivik.basic.rest.domain.rewards.Reward;
import java.util.List;

/**
 * Reserves the chosen reward items of a redeemable stamp card for a customer.
 */
public class ReserveStampCardRequest extends Request {
    private String stampCardId;
    private String businessId;
    private String msisdn;
    /**
     * Null until setRewards is called; the list is stored as passed, not copied.
     */
    private List<Reward> rewards;

    public String getStampCardId() {
        return stampCardId;
    }

    public void setStampCardId(String stampCardId) {
        this.stampCardId = stampCardId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public void setRewards(List<Reward> rewards) {
        this.rewards = rewards;
    }
}
