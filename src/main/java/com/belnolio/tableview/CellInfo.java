package com.belnolio.tableview;

/**
 * A cell handed to GridAdapter: line (column), place in the line (row), spans, and the kind of
 * table it belongs to ("resource", "assessment", "expense").
 */
public class CellInfo {
    final boolean highlighted;
    final String label;
    final int column;
    final int row;
    final int rowSpan;
    final int columnSpan;
    final String type;

    public CellInfo(boolean highlighted, String label, int column, int row, int rowSpan, int columnSpan, String type) {
        this.highlighted = highlighted;
        this.label = label;
        this.column = column;
        this.row = row;
        this.rowSpan = rowSpan;
        this.columnSpan = columnSpan;
        this.type = type;
    }
}
