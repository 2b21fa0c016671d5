/*
 * Extends RewardItem with one extra string field, rewardItemId, exposed through a plain getter and
 * setter.
 */
package io.jalrivik.basic.rest.domain.rewards;

public class RewardFlatItem extends RewardItem {
    private String rewardItemId;

    public String getRewardItemId() {
        return rewardItemId;
    }

    public void setRewardItemId(String rewardItemId) {
        this.rewardItemId = rewardItemId;
    }
}
