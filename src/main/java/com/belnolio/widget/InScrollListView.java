package com.belnolio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belnolio.view.MyListView;

/**
 * A list inside a scroll view, measured at its full height like MyListView.
 */
public class InScrollListView extends MyListView {

    public InScrollListView(Context context) {
        super(context);
    }

    public InScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
