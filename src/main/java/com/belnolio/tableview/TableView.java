package com.belnolio.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A table that scrolls sideways: the header line from a TextAdapter over the cell grid from a
 * GridAdapter, both as wide as the TextAdapter's width.
 */
public class TableView extends HorizontalScrollView {

    public TableView(Context context) {
        super(context);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(TextAdapter header, GridAdapter grid) {
        removeAllViews();
        LinearLayout table = new LinearLayout(getContext());
        table.setOrientation(LinearLayout.VERTICAL);
        table.addView(header.getView(), new LinearLayout.LayoutParams(header.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        table.addView(grid.getView(header.width), new LinearLayout.LayoutParams(header.width, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(table, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
