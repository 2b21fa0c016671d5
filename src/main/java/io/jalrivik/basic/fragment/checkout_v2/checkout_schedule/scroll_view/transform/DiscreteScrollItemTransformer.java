package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.transform;

import android.view.View;

/**
 * Performs graphical transformations of item views while DiscreteScrollView is scrolling.
 */
public interface DiscreteScrollItemTransformer {
    /**
     * Method for applying transformation to a item view.
     *
     * @param item     view of the item being laid out in the scrolling container
     * @param position item's signed distance to current position
     */
    void transformItem(View item, float position);
}
