/*
 * Touch listener bound to a MapView that declares a GestureListener callback interface for rotate,
 * gesture, zoom and start events; onTouch consumes no events.
 */
package com.sydedex.mapapi.map;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MapTouchListener implements View.OnTouchListener {
    private ViewGroup mapView;
    private GestureListener listener;

    public interface GestureListener {
        void onRotateChanged(boolean changed);

        void onGestureChanged(boolean changed);

        void onZoomChanged(boolean changed);

        void onStart();
    }

    public MapTouchListener(View view) {
        // The view must be a MapView, or the cast throws ClassCastException; the view is also
        // initialized here.
        mapView = (MapView) view;
        ((MapView) mapView).initialize();
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets the view's own touch handling see every event.
        return false;
    }

    public GestureListener getListener() {
        return this.listener;
    }
}
