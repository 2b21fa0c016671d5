package io.jalrivik.basic.rest.domain.rewards;

import java.io.Serializable;

/**
 * A customer's stamp card: its id, the campaign it belongs to (id, title and banner image), its
 * status, and the id of the reservation made on it, if any.
 */
public class CommonStampCard implements Serializable {

    private String id;
    private String campaignId;
    private String campaignTitle;
    private String campaignBanner;
    private String reserveId;
    private Status status;

    public String getId() {
        return id;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignTitle() {
        return campaignTitle;
    }

    public String getCampaignBanner() {
        return campaignBanner;
    }

    public String getReserveId() {
        return reserveId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * REDEEMABLE cards can be claimed now; RESERVE cards already hold a reservation.
     */
    public enum Status {
        REDEEMABLE,
        RESERVE
    }
}
