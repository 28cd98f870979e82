/*
 * Holds one child entry of a grouped histogram: a double value, which is 0.0 until set, and a
 * suffix string.
 */
package com.belnolio.obj;

public class MultiGroupHistogramChildData {
    private String suffix;
    private double value;

    public String getSuffix() {
        return suffix;
    }

    public double getValue() {
        return value;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
