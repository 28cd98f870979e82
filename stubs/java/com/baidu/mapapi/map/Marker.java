// Stand-in for the Baidu map SDK's Marker (not served here): an icon at a point, anchored at the
// middle of its bottom edge.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    boolean draggable;

    public LatLng getPosition() {
        return position;
    }

    RectF bounds(MapView view) {
        PointF p = view.toScreen(position);
        float w = icon != null && icon.bitmap != null ? icon.bitmap.getWidth() : 24;
        float h = icon != null && icon.bitmap != null ? icon.bitmap.getHeight() : 24;
        return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
    }

    @Override
    void draw(Canvas canvas, MapView view) {
        if (position == null) {
            return;
        }
        RectF r = bounds(view);
        if (icon != null && icon.bitmap != null) {
            canvas.drawBitmap(icon.bitmap, r.left, r.top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
        }
    }
}
