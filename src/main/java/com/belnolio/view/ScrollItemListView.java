package com.belnolio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ranking list: a plain ListView whose header carries the charts.
 */
public class ScrollItemListView extends ListView {

    public ScrollItemListView(Context context) {
        super(context);
    }

    public ScrollItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
