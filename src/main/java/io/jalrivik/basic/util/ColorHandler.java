package io.jalrivik.basic.util;

import android.graphics.Color;

/**
 * Derives shades of a colour for branded backgrounds and overlays.
 */
public class ColorHandler {

    /**
     * Multiplies the red, green and blue parts by factor and keeps the alpha, so 0.7 gives a colour
     * 30 percent darker.
     */
    public static int setDarkerColor(int color, float factor) {
        int alpha = Color.alpha(color);
        int red = Math.round(Color.red(color) * factor);
        int green = Math.round(Color.green(color) * factor);
        int blue = Math.round(Color.blue(color) * factor);
        return Color.argb(alpha,
                Math.min(Math.max(red, 0), 255),
                Math.min(Math.max(green, 0), 255),
                Math.min(Math.max(blue, 0), 255));
    }

    /**
     * Returns the colour with its alpha replaced by factor, where 0 is fully transparent and 1 is
     * opaque. For example, black with 0.7 gives 70 percent opaque black.
     */
    public static int setTransparentColor(int color, float factor) {
        int alpha = Math.round(Math.min(Math.max(factor, 0f), 1f) * 255);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
