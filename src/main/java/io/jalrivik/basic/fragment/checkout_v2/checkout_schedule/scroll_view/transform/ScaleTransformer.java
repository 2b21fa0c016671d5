package io.jalrivik.basic.fragment.checkout_v2.checkout_schedule.scroll_view.transform;

import android.view.View;

/**
 * Scales each item between a minimum size, one item or more away from the centre, and a maximum
 * size at the centre, and optionally fades the items away from the centre. Built with Builder.
 */
public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ALPHA = 1f;

    private float minScale = 0.8f;
    private float maxScale = 1f;
    private boolean changeAlpha = false;

    @Override
    public void transformItem(View item, float position) {
        // 1 for the centred item, falling to 0 at one item's distance and beyond.
        float closenessToCenter = 1f - Math.min(1f, Math.abs(position));
        float scale = minScale + (maxScale - minScale) * closenessToCenter;
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        item.setScaleX(scale);
        item.setScaleY(scale);
        if (changeAlpha) {
            item.setAlpha(MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * closenessToCenter);
        }
    }

    public static class Builder {

        private ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public Builder enableChangeAlpha(boolean changeAlpha) {
            transformer.changeAlpha = changeAlpha;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
