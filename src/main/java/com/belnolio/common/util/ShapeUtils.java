package com.belnolio.common.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Solid coloured backgrounds with rounded corners.
 */
public class ShapeUtils {

    /**
     * radii holds eight values, two (x, y) per corner, clockwise from the top left.
     */
    public static void setCornersBackground(View view, String color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadii(radii);
        view.setBackground(drawable);
    }

    public static void setRoundedBackground(View view, String color, int radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
