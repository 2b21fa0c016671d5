package io.jalrivik.basic.rest.domain.rewards;

import java.util.List;

/**
 * A stamp-card campaign: its id, the description shown on the card, and the reward groups a
 * customer picks products from. It travels between screens as Gson JSON text.
 */
public class Campaign {

    private String id;
    private String description;
    private List<RewardItem> rewardItems;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<RewardItem> getRewardItems() {
        return rewardItems;
    }

    public void setRewardItems(List<RewardItem> rewardItems) {
        this.rewardItems = rewardItems;
    }
}
