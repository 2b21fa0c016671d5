/*
 * Clips a LinearLayout and all its children to a rounded rectangle. The outline Path is rebuilt
 * whenever the size or the corner radius changes, and draw clips the canvas to it before drawing.
 */
package io.jalrivik.basic.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundedLinearLayout extends LinearLayout {

    /**
     * Radius in canvas units, that is pixels, used for both the x and y radius of every corner.
     */
    float mCornerRadius = 20;
    Path mPath;

    public RoundedLinearLayout(Context context) {
        super(context);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // mPath is built in onSizeChanged and rebuilt in setCornerRadius, so it must exist before the first draw.
        canvas.clipPath(mPath);
        super.draw(canvas);
        // Restoring the saved state removes the clip, so later drawing on the same canvas is not
        // cut.
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rect = new RectF(0, 0, w, h);
        mPath = new Path();
        mPath.addRoundRect(rect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();
    }

    public void setCornerRadius(int val) {
        mCornerRadius = val;
        mPath = new Path();
        // Uses the current size. Before the first layout, getWidth and getHeight are 0, which
        // gives an empty path until onSizeChanged rebuilds it with the stored radius.
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mCornerRadius, mCornerRadius, Path.Direction.CW);
        mPath.close();
        invalidate();
    }
}
