/*
 * Overlay that ignores its rectangle, draws nothing, returns false from draw and does nothing on
 * update.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Rect;

class EmptyOverlay extends AbstractOverlay {
    public EmptyOverlay(Rect rect) {
    }

    public boolean draw(Canvas c, MapView mapView, boolean shadow, long when) {
        return false;
    }

    @Override
    public void update() {
    }
}
