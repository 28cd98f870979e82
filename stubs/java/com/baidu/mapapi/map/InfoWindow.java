// Stand-in for the Baidu map SDK's InfoWindow (not served here): a bubble drawn above a point, its
// offset in pixels (negative is upwards); a tap on it calls the listener.
package com.baidu.mapapi.map;

import android.graphics.RectF;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }

    final BitmapDescriptor bitmap;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    RectF bounds(MapView view) {
        PointF p = view.toScreen(position);
        float w = bitmap != null && bitmap.bitmap != null ? bitmap.bitmap.getWidth() : 0;
        float h = bitmap != null && bitmap.bitmap != null ? bitmap.bitmap.getHeight() : 0;
        float bottom = p.y + yOffset;
        return new RectF(p.x - w / 2, bottom - h, p.x + w / 2, bottom);
    }
}
