// Stand-in for the Baidu map SDK's Text overlay (not served here): a label centred on a point.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

public class Text extends Overlay {
    String text;
    LatLng position;
    int fontSize;
    int fontColor;

    @Override
    void draw(Canvas canvas, MapView view) {
        PointF p = view.toScreen(position);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setColor(fontColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, p.x, p.y, paint);
    }
}
