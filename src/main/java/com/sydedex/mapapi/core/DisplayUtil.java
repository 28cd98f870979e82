package com.sydedex.mapapi.core;

import android.content.Context;

public class DisplayUtil {

    public static int dipToPixel(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
