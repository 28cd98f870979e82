package com.belnolio.widget.wheel;

/**
 * The texts a WheelView turns through.
 */
public class WheelAdapter {
    final String[] items;

    public WheelAdapter(String[] items) {
        this.items = items;
    }
}
