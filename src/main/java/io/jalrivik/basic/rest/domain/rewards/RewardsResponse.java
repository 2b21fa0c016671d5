package io.jalrivik.basic.rest.domain.rewards;

import java.util.ArrayList;
import java.util.List;

/**
 * A customer's rewards at a business: their stamp cards and the campaigns those cards belong to.
 */
public class RewardsResponse {

    private StampCards stampCards;
    private List<Campaign> campaigns;

    public StampCards getStampCards() {
        return stampCards;
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    /**
     * The customer's stamp cards that can be redeemed now.
     */
    public static class StampCards {

        private ArrayList<CommonStampCard> redeemableCards;

        public ArrayList<CommonStampCard> getRedeemableCards() {
            return redeemableCards;
        }
    }
}
