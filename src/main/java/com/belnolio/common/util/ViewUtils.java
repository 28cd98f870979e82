package com.belnolio.common.util;

import android.view.View;

/**
 * ViewFinder under the name some screens use.
 */
public class ViewUtils extends ViewFinder {

    public static void bindClick(View parent, int id, View.OnClickListener listener) {
        setClickListener(parent, id, listener);
    }
}
