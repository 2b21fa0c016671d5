package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.transform.DiscreteScrollItemTransformer;
import io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.util.ScrollListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal picker list that always settles with one item centred: the current item. A fling
 * moves one item, or, with slide-on-fling enabled and a fast enough fling, as many items as the
 * fling carries. Listeners hear when the current item changes and how the scroll progresses, and
 * an optional transformer restyles each item by its distance from the centre while scrolling.
 */
public class DiscreteScrollView extends RecyclerView {

    private static final int NO_POSITION = -1;
    /**
     * Fling speed, in pixels per second, from which a fling may pass more than one item.
     */
    private static final int DEFAULT_FLING_THRESHOLD = 2100;

    private final List<ScrollStateChangeListener> scrollStateChangeListeners = new ArrayList<>();
    private final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private DiscreteScrollItemTransformer itemTransformer;
    private boolean slideOnFling = false;
    private int slideOnFlingThreshold = DEFAULT_FLING_THRESHOLD;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DiscreteScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        new LinearSnapHelper().attachToRecyclerView(this);
        addItemDecoration(new CenteringDecoration());
        addOnScrollListener(new ScrollStateHandler());
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformation();
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    public void setSlideOnFlingThreshold(int threshold) {
        this.slideOnFlingThreshold = threshold;
    }

    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> onItemChangedListener) {
        onItemChangedListeners.add(onItemChangedListener);
    }

    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> scrollStateChangeListener) {
        scrollStateChangeListeners.add(scrollStateChangeListener);
    }

    public void addScrollListener(@NonNull ScrollListener<?> scrollListener) {
        addScrollStateChangeListener(new ScrollListenerAdapter<>(scrollListener));
    }

    /**
     * Removes a listener added with addScrollListener. The adapters compare equal by the listener
     * they wrap, so a new wrapper finds the one added earlier.
     */
    public void removeScrollListener(@NonNull ScrollListener<?> scrollListener) {
        scrollStateChangeListeners.remove(new ScrollListenerAdapter<>(scrollListener));
    }

    /**
     * Scrolls so that the item at position ends up centred.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    /**
     * A slow fling, or any fling while slide-on-fling is off, moves exactly one item in the fling
     * direction. A faster fling is left to the snap helper, which lands on the item it reaches.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling && Math.abs(velocityX) >= slideOnFlingThreshold) {
            return super.fling(velocityX, velocityY);
        }
        if (getAdapter() == null || getAdapter().getItemCount() == 0 || velocityX == 0) {
            return false;
        }
        int from = currentPosition == NO_POSITION ? 0 : currentPosition;
        int target = Math.max(0, Math.min(getAdapter().getItemCount() - 1, from + (velocityX > 0 ? 1 : -1)));
        smoothScrollToPosition(target);
        return true;
    }

    /**
     * The end items' centring offsets depend on this view's width, which it only has from its
     * first layout on, so they are worked out again whenever the width changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            invalidateItemDecorations();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyItemTransformation();
        // The first item laid out becomes the current one, and the listeners hear about it once.
        if (currentPosition == NO_POSITION && getAdapter() != null && getAdapter().getItemCount() > 0) {
            updateCurrentPosition();
        }
    }

    private void applyItemTransformation() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, getDistanceToCenter(child));
        }
    }

    /**
     * Signed distance of the child's centre from this view's centre, in item widths: 0 for the
     * centred item, -1 for its left neighbour, 1 for its right neighbour.
     */
    private float getDistanceToCenter(View child) {
        float childCenter = (child.getLeft() + child.getRight()) / 2f;
        float center = getWidth() / 2f;
        return child.getWidth() == 0 ? 0 : (childCenter - center) / child.getWidth();
    }

    /**
     * The child nearest the centre, or null when nothing is laid out.
     */
    private View findCenterView() {
        View centerView = null;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(getDistanceToCenter(child));
            if (distance < minDistance) {
                minDistance = distance;
                centerView = child;
            }
        }
        return centerView;
    }

    @SuppressWarnings("unchecked")
    private void updateCurrentPosition() {
        View centerView = findCenterView();
        if (centerView == null) {
            return;
        }
        int position = getChildAdapterPosition(centerView);
        if (position != NO_POSITION && position != currentPosition) {
            currentPosition = position;
            ViewHolder holder = getChildViewHolder(centerView);
            for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }

    private ViewHolder findHolder(int position) {
        return position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
    }

    /**
     * Turns RecyclerView scroll events into start, progress and end events for the current item,
     * and updates the current item when the scroll settles.
     */
    private class ScrollStateHandler extends OnScrollListener {

        @Override
        @SuppressWarnings("unchecked")
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            ViewHolder currentHolder = findHolder(currentPosition);
            if (newState == SCROLL_STATE_IDLE) {
                updateCurrentPosition();
                currentHolder = findHolder(currentPosition);
                if (currentHolder != null) {
                    for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
                        listener.onScrollEnd(currentHolder, currentPosition);
                    }
                }
            } else if (newState == SCROLL_STATE_DRAGGING && currentHolder != null) {
                for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
                    listener.onScrollStart(currentHolder, currentPosition);
                }
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            applyItemTransformation();
            ViewHolder currentHolder = findHolder(currentPosition);
            if (currentHolder == null || scrollStateChangeListeners.isEmpty()) {
                return;
            }
            // Progress runs from 0 at the current item towards -1 or 1 at its neighbour.
            float position = -Math.max(-1f, Math.min(1f, getDistanceToCenter(currentHolder.itemView)));
            int newPosition = position > 0 ? currentPosition + 1 : position < 0 ? currentPosition - 1 : currentPosition;
            ViewHolder newHolder = findHolder(newPosition);
            for (ScrollStateChangeListener listener : new ArrayList<>(scrollStateChangeListeners)) {
                listener.onScroll(position, currentPosition, newPosition, currentHolder, newHolder);
            }
        }
    }

    /**
     * Pads the first and last items so that they, too, can be scrolled to the centre.
     */
    private static class CenteringDecoration extends ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            int lastPosition = state.getItemCount() - 1;
            if (position != 0 && position != lastPosition) {
                return;
            }
            // Offsets are asked for before the item is measured, so its width comes from its
            // layout params when they give one.
            int itemWidth = view.getLayoutParams() != null && view.getLayoutParams().width > 0
                    ? view.getLayoutParams().width : view.getMeasuredWidth();
            if (itemWidth == 0) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemWidth = view.getMeasuredWidth();
            }
            int sideOffset = Math.max(0, (parent.getWidth() - itemWidth) / 2);
            if (position == 0) {
                outRect.left = sideOffset;
            }
            if (position == lastPosition) {
                outRect.right = sideOffset;
            }
        }
    }

    public interface ScrollStateChangeListener<T extends ViewHolder> {

        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface ScrollListener<T extends ViewHolder> {

        void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /**
         * Called when the item that settles in the centre changes, and once for the first item.
         */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }
}
