/*
 * Base map overlay whose hooks all default to doing nothing and returning false, meaning the event
 * is not consumed. draw forwards to drawContent, so a subclass can override either;
 * LocationOverlay overrides draw and onTap.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;

public class Overlay2 {
    /**
     * The when timestamp is not passed to drawContent, so an overlay that needs it must override
     * draw itself.
     */
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        drawContent(canvas, mapView, shadow);
        return false;
    }

    public boolean onTap(GeoPoint gp, MapView map) {
        return false;
    }

    public boolean onLongPress(GeoPoint gp, MotionEvent event, MapView map) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent e, MapView map) {
        return false;
    }

    public boolean onTouchRelease(MotionEvent e, MapView map) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public void drawContent(Canvas canvas, MapView map, boolean shadow) {
    }
}
