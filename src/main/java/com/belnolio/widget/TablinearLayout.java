package com.belnolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The bar that holds the main screen's tab buttons.
 */
public class TablinearLayout extends LinearLayout {

    public TablinearLayout(Context context) {
        super(context);
    }

    public TablinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
