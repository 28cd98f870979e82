// Stand-in for the Baidu map SDK's TextOptions (not served here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    private String text;
    private LatLng position;
    private int fontSize = 12;
    private int fontColor = 0xff000000;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (text == null || position == null) {
            throw new IllegalArgumentException("text and position can not be null");
        }
        Text t = new Text();
        t.text = text;
        t.position = position;
        t.fontSize = fontSize;
        t.fontColor = fontColor;
        return t;
    }
}
