package com.belnolio.selectaddress;

import android.content.Context;

/**
 * Converts between dp and pixels for the screen of a context.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
