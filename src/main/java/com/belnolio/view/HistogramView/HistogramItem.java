/*
 * One histogram entry: a float value paired with its text label.
 */
package com.belnolio.view.HistogramView;

public class HistogramItem {
    private float value;
    private String label;

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }
}
