/*
 * Keeps a per-session record of the products a user picks for stamp-card rewards, grouped by
 * reward group id in a map from group id to a list. The add, remove and already-selected methods
 * edit and query one group. isAllItemsSelected and isCampaignAllItemsSelected compare each group's
 * size with the count a reward item asks for. getAllSelectedItems turns the whole map into Reward
 * objects, one per group.
 */
package io.jalrivik.basic.util.helper.rewards;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.rest.domain.rewards.Campaign;
import io.jalrivik.basic.rest.domain.rewards.Reward;
import io.jalrivik.basic.rest.domain.rewards.RewardItem;
import io.jalrivik.basic.rest.domain.rewards.RewardReserveItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StampCardSessionInstance implements Serializable {

    private Map<Integer, List<ProductCache>> selectedItems = new HashMap<>();

    /**
     * Duplicates are allowed: adding the same product twice stores it twice, and both copies later
     * count toward the group size.
     */
    public void addItemsToGroup(int groupId, ProductCache item) {
        List<ProductCache> existingItems = selectedItems.get(groupId);
        if (existingItems != null) {
            existingItems.add(item);
            selectedItems.put(groupId, existingItems);
        } else {
            List<ProductCache> productCaches = new ArrayList<>();
            productCaches.add(item);
            selectedItems.put(groupId, productCaches);
        }
    }

    public boolean isProductAlreadySelected(int groupId, ProductCache item) {
        List<ProductCache> existingItems = selectedItems.get(groupId);
        if (existingItems != null) {
            // Membership relies on the list's equals-based contains, so the result depends on how
            // ProductCache defines equality.
            if (existingItems.contains(item)) {
                return true;
            }
        }
        return false;
    }

    public void removeProductFromGroup(int groupId, ProductCache item) {
        List<ProductCache> existingItems = selectedItems.get(groupId);
        if (existingItems != null && existingItems.contains(item)) {
            // remove(Object) drops only the first matching entry. An emptied group stays in the
            // map as an empty list, and getAllSelectedItems then turns it into a Reward with no
            // items.
            existingItems.remove(item);
            selectedItems.put(groupId, existingItems);
        }
    }

    public boolean isCampaignAllItemsSelected(Campaign campaign) {
        int unselectedItems = 0;
        for (RewardItem rewardItem : campaign.getRewardItems()) {
            // A group is complete only when its size equals the count exactly: with count 2,
            // picking zero, one or three items all leave it unselected. A campaign with no reward
            // items returns true.
            if (!isAllItemsSelected(rewardItem.getGroupId(), rewardItem.getCount())) {
                unselectedItems++;
            }
        }
        return unselectedItems == 0;
    }

    public List<ProductCache> getGroupSelectedItems(int groupId) {
        // Returns the stored list itself, or null for a group that was never added to. Changes to
        // the returned list change the session.
        return selectedItems.get(groupId);
    }

    public boolean isAllItemsSelected(int groupId, int count) {
        List<ProductCache> existingItems = selectedItems.get(groupId);
        // A group with no map entry is never complete, even when count is 0, but a group emptied
        // by removals does match count 0.
        return existingItems != null && existingItems.size() == count;
    }

    public List<Reward> getAllSelectedItems() {
        List<Reward> result = new ArrayList<>();
        // Rewards come out in HashMap iteration order, not in the order the groups were filled.
        for (Map.Entry<Integer, List<ProductCache>> stringListEntry : selectedItems.entrySet()) {
            List<RewardReserveItem> rewardReserveItems = new ArrayList<>();
            for (ProductCache productCache : stringListEntry.getValue()) {
                RewardReserveItem rewardReserveItem = new RewardReserveItem();
                rewardReserveItem.setProductId(productCache.getProductId());
                // The variant id is the SKU of the first variant type, so every product needs at
                // least one type. Quantity is fixed at 1 per pick, so a product picked twice
                // yields two entries.
                rewardReserveItem.setVariantId(productCache.getVariants().getTypes().get(0).getSku());
                rewardReserveItem.setAddOnSubTypeIds(new ArrayList<>());
                rewardReserveItem.setQuantity(1);
                rewardReserveItems.add(rewardReserveItem);
            }
            Reward reward = new Reward();
            reward.setGroupId(stringListEntry.getKey());
            reward.setItems(rewardReserveItems);
            result.add(reward);
        }
        return result;
    }
}
