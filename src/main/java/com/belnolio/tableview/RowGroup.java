package com.belnolio.tableview;

import java.util.List;

/**
 * One titled table: its title and its cells.
 */
public class RowGroup {
    private String title;
    private List<RowInfo> rows;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<RowInfo> getRows() {
        return rows;
    }

    public void setRows(List<RowInfo> rows) {
        this.rows = rows;
    }
}
