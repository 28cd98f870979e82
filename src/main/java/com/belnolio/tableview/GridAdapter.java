package com.belnolio.tableview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Lays the cells out on a grid of columnCount places a line; a cell spans rowSpan lines and
 * columnSpan places, and a cell with a span of 0 was merged into its neighbour and is not drawn.
 * Highlighted cells are the table's headings.
 */
public class GridAdapter {
    final Context context;
    final List<CellInfo> cells;
    final int columnCount;

    public GridAdapter(Context context, List<CellInfo> cells, int columnCount) {
        this.context = context;
        this.cells = cells;
        this.columnCount = columnCount;
    }

    View getView(int width) {
        GridLayout grid = new GridLayout(context);
        int columns = Math.max(columnCount, 1);
        for (CellInfo cell : cells) {
            columns = Math.max(columns, cell.row + Math.max(cell.columnSpan, 1));
        }
        grid.setColumnCount(columns);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        for (CellInfo cell : cells) {
            if (cell.rowSpan <= 0 || cell.columnSpan <= 0) {
                continue;
            }
            TextView text = new TextView(context);
            text.setText(cell.label);
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(cell.highlighted ? Color.parseColor("#333333") : Color.parseColor("#666666"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(cell.highlighted ? Color.parseColor("#f5f5f5") : Color.WHITE);
            border.setStroke(1, Color.parseColor("#dddddd"));
            text.setBackground(border);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(cell.column, cell.rowSpan, GridLayout.FILL),
                    GridLayout.spec(cell.row, cell.columnSpan, GridLayout.FILL));
            params.width = width * cell.columnSpan / columns;
            grid.addView(text, params);
        }
        return grid;
    }
}
