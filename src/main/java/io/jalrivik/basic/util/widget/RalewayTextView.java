package io.jalrivik.basic.util.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView set in the Raleway font from assets/fonts/Raleway-Regular.ttf, used by the kiosk
 * start and activation layouts. The typeface is loaded once and shared. If the asset cannot be
 * read, the default font is kept.
 */
public class RalewayTextView extends TextView {

    private static final String FONT_PATH = "fonts/Raleway-Regular.ttf";
    private static Typeface ralewayTypeface;

    public RalewayTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public RalewayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public RalewayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        if (isInEditMode()) {
            return;
        }
        if (ralewayTypeface == null) {
            try {
                ralewayTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                return;
            }
        }
        // Keeps bold or italic from the layout's textStyle.
        Typeface current = getTypeface();
        setTypeface(ralewayTypeface, current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
