package io.jalrivik.basic.helpers;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Snaps a linear list so that an item lines up with one edge instead of the centre. Gravity.START
 * or Gravity.TOP align the first visible item with the start edge; Gravity.END or Gravity.BOTTOM
 * align the last one with the end edge. Once the list is scrolled to its far end, no snapping is
 * done, so the last items stay reachable.
 */
public class GravitySnapHelper extends LinearSnapHelper {

    private final int gravity;
    private boolean isRtl;
    private OrientationHelper verticalHelper;
    private OrientationHelper horizontalHelper;

    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (recyclerView != null) {
            isRtl = ViewCompat.getLayoutDirection(recyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distance(targetView, getHorizontalHelper(layoutManager), snapsToStart(true));
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distance(targetView, getVerticalHelper(layoutManager), snapsToStart(false));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        boolean horizontal = linearLayoutManager.canScrollHorizontally();
        OrientationHelper helper = horizontal ? getHorizontalHelper(layoutManager) : getVerticalHelper(layoutManager);
        return snapsToStart(horizontal) ? findStartView(linearLayoutManager, helper) : findEndView(linearLayoutManager, helper);
    }

    /**
     * Gravity.START means the right edge in a right-to-left layout, so it snaps like END there.
     */
    private boolean snapsToStart(boolean horizontal) {
        if (horizontal) {
            boolean start = gravity == Gravity.START || gravity == Gravity.LEFT;
            return isRtl ? !start : start;
        }
        return gravity == Gravity.TOP;
    }

    private int distance(View targetView, OrientationHelper helper, boolean toStart) {
        if (toStart) {
            return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }

    /**
     * Picks the first visible item when more than half of it shows, otherwise the next one. Returns
     * null when the last item is fully visible.
     */
    private View findStartView(LinearLayoutManager layoutManager, OrientationHelper helper) {
        int firstChild = layoutManager.findFirstVisibleItemPosition();
        if (firstChild == RecyclerView.NO_POSITION) {
            return null;
        }
        if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View child = layoutManager.findViewByPosition(firstChild);
        float visibleWidth = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
        if (visibleWidth > 0.5f) {
            return child;
        }
        return layoutManager.findViewByPosition(firstChild + 1);
    }

    /**
     * Picks the last visible item when more than half of it shows, otherwise the one before it.
     * Returns null when the first item is fully visible.
     */
    private View findEndView(LinearLayoutManager layoutManager, OrientationHelper helper) {
        int lastChild = layoutManager.findLastVisibleItemPosition();
        if (lastChild == RecyclerView.NO_POSITION) {
            return null;
        }
        if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            return null;
        }
        View child = layoutManager.findViewByPosition(lastChild);
        float visibleWidth = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child))
                / helper.getDecoratedMeasurement(child);
        if (visibleWidth > 0.5f) {
            return child;
        }
        return layoutManager.findViewByPosition(lastChild - 1);
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null || verticalHelper.getLayoutManager() != layoutManager) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null || horizontalHelper.getLayoutManager() != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
