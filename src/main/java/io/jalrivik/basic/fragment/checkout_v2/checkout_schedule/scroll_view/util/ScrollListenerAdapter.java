/*
 * Lets a DiscreteScrollView.ScrollListener be used wherever a ScrollStateChangeListener is
 * expected. Each onScroll call is passed unchanged to the wrapped listener, and scroll start and
 * end events are dropped. Equality follows the wrapped listener, so two adapters built around
 * equal listeners compare equal.
 */
package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.DiscreteScrollView;

/**
 * <p>Holder-agnostic adapter of generic {@link DiscreteScrollView.ScrollListener} to {@link DiscreteScrollView.ScrollStateChangeListener}</p>
 */

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    /**
     * The wrapped listener that receives every forwarded onScroll call.
     */
    private DiscreteScrollView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(@NonNull DiscreteScrollView.ScrollListener<T> listener) {
        adaptee = listener;
    }

    @Override
    public void onScroll(float position, int currentIndex, int newIndex, @Nullable T currentHolder, @Nullable T newCurrent) {
        adaptee.onScroll(position, currentIndex, newIndex, currentHolder, newCurrent);
    }

    /**
     * ScrollListener has no start or end callbacks, so these events are ignored.
     */
    @Override
    public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {
    }

    @Override
    public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ScrollListenerAdapter) {
            return adaptee.equals(((ScrollListenerAdapter)other).adaptee);
        } else {
            // Against any object that is not an adapter, this falls back to identity comparison.
            return super.equals(other);
        }
    }
}
