package com.belnolio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belnolio.view.MyGridView;

/**
 * A grid inside a scroll view, measured at its full height like MyGridView.
 */
public class InScrollGridView extends MyGridView {

    public InScrollGridView(Context context) {
        super(context);
    }

    public InScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
