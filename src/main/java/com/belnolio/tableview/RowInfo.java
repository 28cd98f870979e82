package com.belnolio.tableview;

/**
 * One table cell as the pages build it: column is the line it stands on, row its place within
 * the line; rowSpan covers lines, columnSpan places. A span of 0 marks a cell merged into its
 * neighbour.
 */
public class RowInfo {
    private boolean highlighted;
    private String label;
    private int column;
    private int row;
    private int rowSpan;
    private int columnSpan;

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColumnSpan() {
        return columnSpan;
    }

    public void setColumnSpan(int columnSpan) {
        this.columnSpan = columnSpan;
    }
}
