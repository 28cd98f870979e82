/*
 * Holds a titled list of histogram items, exposed through getters only.
 */
package com.belnolio.view.HistogramView;

import java.util.List;

public class HistogramData {
    private String title;
    private List<HistogramItem> items;

    public List<HistogramItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
