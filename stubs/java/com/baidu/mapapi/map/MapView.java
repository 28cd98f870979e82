// Stand-in for the Baidu map SDK's MapView (a map renderer, not served here): a plain view with no
// map tiles that draws the overlays, the info window and the device position of its BaiduMap in Web
// Mercator at the current status, pans when dragged and reports taps to the BaiduMap's listeners.
// Its children are in the SDK's order: 0 the map surface, 1 the logo, 2 the zoom controls (+/-).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private boolean paused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xfff2efe9);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        LinearLayout zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private Button zoomButton(Context context, String label, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.status.zoom + step));
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Drawing resumes; while paused the map keeps its content but does not redraw it. */
    public void onResume() {
        paused = false;
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        map.clear();
    }

    /** World size in pixels at the current zoom (256 px tiles at level 0). */
    private double worldSize() {
        return 256.0 * Math.pow(2, map.status.zoom);
    }

    private static double mercX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercY(double latitude) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    PointF toScreen(LatLng point) {
        double size = worldSize();
        LatLng c = map.status.target;
        float x = (float) ((mercX(point.longitude) - mercX(c.longitude)) * size + getWidth() / 2.0);
        float y = (float) ((mercY(point.latitude) - mercY(c.latitude)) * size + getHeight() / 2.0);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double size = worldSize();
        LatLng c = map.status.target;
        double mx = mercX(c.longitude) + (x - getWidth() / 2.0) / size;
        double my = mercY(c.latitude) + (y - getHeight() / 2.0) / size;
        double longitude = mx * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(latitude, longitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paused) {
            return;
        }
        for (Overlay overlay : map.overlays) {
            overlay.draw(canvas, this);
        }
        MyLocationData data = map.locationData;
        if (map.myLocationEnabled && data != null) {
            PointF p = toScreen(new LatLng(data.latitude, data.longitude));
            BitmapDescriptor custom = map.locationConfiguration.customMarker;
            if (custom != null && custom.bitmap != null) {
                canvas.save();
                if (map.locationConfiguration.enableDirection) {
                    canvas.rotate(data.direction, p.x, p.y);
                }
                canvas.drawBitmap(custom.bitmap, p.x - custom.bitmap.getWidth() / 2f, p.y - custom.bitmap.getHeight() / 2f, null);
                canvas.restore();
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0x330078ff);
                double metersPerPixel = 40075016.686 * Math.cos(Math.toRadians(data.latitude)) / worldSize();
                canvas.drawCircle(p.x, p.y, (float) (data.accuracy / metersPerPixel), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 10, paint);
                paint.setColor(0xff0078ff);
                canvas.drawCircle(p.x, p.y, 7, paint);
            }
        }
        InfoWindow window = map.infoWindow;
        if (window != null && window.bitmap != null && window.bitmap.bitmap != null) {
            RectF r = window.bounds(this);
            canvas.drawBitmap(window.bitmap.bitmap, r.left, r.top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    LatLng target = fromScreen(getWidth() / 2f - (event.getX() - lastX), getHeight() / 2f - (event.getY() - lastY));
                    map.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
