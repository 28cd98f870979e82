package com.belnolio.tableview;

import android.util.Pair;

import java.util.Map;

/**
 * Header columns of a table: column index to (title, width weight).
 */
public class TableData {
    final Map<Integer, Pair<String, Integer>> columns;

    public TableData(Map<Integer, Pair<String, Integer>> columns) {
        this.columns = columns;
    }
}
