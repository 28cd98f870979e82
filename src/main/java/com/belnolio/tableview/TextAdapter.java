package com.belnolio.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the header line of a table from its TableData; width is the width of the whole table in
 * pixels, which the header's columns share by their weights.
 */
public class TextAdapter {
    final Context context;
    final TableData data;
    final int width;

    public TextAdapter(Context context, TableData data, int width) {
        this.context = context;
        this.data = data;
        this.width = width;
    }

    View getView() {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        for (Pair<String, Integer> column : data.columns.values()) {
            TextView text = new TextView(context);
            text.setText(column.first);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.BLACK);
            header.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, column.second));
        }
        return header;
    }
}
