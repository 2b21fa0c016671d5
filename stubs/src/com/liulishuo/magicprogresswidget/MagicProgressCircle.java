// Stand-in for MagicProgressWidget (com.liulishuo.magicprogresswidget), written for this project:
// a ring drawn as far as the percentage. Not the real library.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress: a grey track with a green arc from the top, clockwise, over the
 * given fraction of the circle.
 */
public class MagicProgressCircle extends View {

    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFF43A047;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float percent;

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Animates the arc from its current fraction to the given one (0 to 1) over the duration.
     */
    public void setSmoothPercent(float percent, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.percent, percent);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            this.percent = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(TRACK_COLOR);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawArc(ring, -90, 360 * percent, false, paint);
    }
}
