/*
 * Holds a numeric group identifier and the list of RewardReserveItem entries in that group;
 * groupId defaults to 0 and items to null.
 */
package io.jalrivik.basic.rest.domain.rewards;

import java.util.List;

public class Reward {
    private int groupId;
    private List<RewardReserveItem> items;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<RewardReserveItem> getItems() {
        return items;
    }

    public void setItems(List<RewardReserveItem> items) {
        this.items = items;
    }
}
