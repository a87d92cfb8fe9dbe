/*
 * Builds GradientDrawable backgrounds: one fill color with rounded corners, optionally with a
 * border. It also decides whether the device counts as a tablet from its screen-size class. Each
 * call returns a new drawable, so changing one never affects another.
 */
package com.ec.ke.shen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Background shapes for ExitDialog, and the tablet check that sets its width.
 */
final class DialogDrawables {
    /**
     * The large and xlarge size classes count as tablets; small and normal do not.
     */
    static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** radii: eight values, an x/y pair per corner from the top-left clockwise. */
    static Drawable roundedDrawable(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Per-corner radii replace a single radius, so only some corners can be rounded, for
        // example just the top two.
        drawable.setCornerRadii(radii);
        return drawable;
    }

    static Drawable roundedDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    static Drawable borderedDrawable(float radius, int color, int borderColor, int borderWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        // The border width is in pixels and is drawn in borderColor around the fill.
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }
}
