/*
 * Shows the device position and compass heading on the map by listening for location fixes and
 * sensor readings. onLocationChanged stores the latest fix, refreshes the engine's overlay holder
 * and starts each queued task on its own thread; onSensorChanged stores the azimuth and asks the
 * map view to redraw. draw and onTap read that stored state, turning the fix into a GeoPoint and
 * projecting it to pixels through the engine's projection. The provider callbacks toggle
 * locationEnabled, which gates both location drawing and tap handling.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.sydedex.mapapi.core.CoordinateUtil;
import com.sydedex.mapapi.core.GeoPoint;

import java.util.LinkedList;

public class LocationOverlay extends Overlay2 implements
        SensorEventListener, LocationListener {
    /**
     * Set by the provider enabled and disabled callbacks; onTap and the location part of draw act
     * only while it is true.
     */
    private boolean locationEnabled;
    /**
     * Gates the heading part of draw.
     */
    private boolean compassEnabled;
    private Location lastLocation;
    /**
     * First value of the latest sensor event, later handed to drawHeading.
     */
    private float azimuth;
    private MapEngine engine;
    private AnimatedOverlay markerOverlay;
    private RotationOverlay rotationOverlay;
    /**
     * Tasks that wait for the next non-null fix; each then runs once on a new thread.
     */
    private LinkedList<Runnable> pendingTasks;

    /**
     * Keeps only the view's map engine; the projection, overlay holder and map view are all
     * reached through it later.
     */
    public LocationOverlay(MapView mapView) {
        this.engine = mapView.getMapEngine();
    }

    private Rect getLocationRect() {
        // With no fix yet the result is null, which makes onTap return false.
        if (getGeoPoint() != null) {
            markerOverlay.getMarkerSize();
            throw null;
        }
        return null;
    }

    void updateRotation() {
        RotationOverlay rotationOverlay = this.rotationOverlay;
        if (rotationOverlay != null) {
            rotationOverlay.update();
            throw null;
        }
    }

    public Location getLastLocation() {
        return this.lastLocation;
    }


    /**
     * Null until the first non-null fix arrives.
     */
    public GeoPoint getGeoPoint() {
        return toGeoPoint(getLastLocation());
    }

    public void onLocationChanged(Location location) {
        // Null fixes are ignored, so the last good position stays in use.
        if (location != null) {
            this.lastLocation = location;
            MapEngine.OverlayHolder overlayHolder = engine.overlayHolder;
            if (overlayHolder != null) {
                overlayHolder.refresh();
            }
            // Null entries are skipped, and the list is cleared afterwards so no task runs twice.
            if (this.pendingTasks != null && this.pendingTasks.size() > 0) {
                for (Runnable task : this.pendingTasks) {
                    if (task != null) {
                        Thread thread = new Thread(task);
                        thread.start();
                    }
                }
                this.pendingTasks.clear();
            }
        }
    }

    public void onProviderDisabled(String provider) {
        this.locationEnabled = false;
    }

    public void onProviderEnabled(String provider) {
        this.locationEnabled = true;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        // For the orientation sensor values[0] is the azimuth in degrees.
        this.azimuth = event.values[0];
        MapEngine mapEngine = this.engine;
        // postInvalidate may be called from a non-UI thread; the redraw is requested only once an
        // overlay holder exists.
        if (mapEngine.overlayHolder != null) {
            mapEngine.mapView.getMapView().postInvalidate();
        }
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    /**
     * Builds a GeoPoint from the fix's latitude and longitude through CoordinateUtil; a null fix
     * gives null, which getGeoPoint passes on.
     */
    private GeoPoint toGeoPoint(Location location) {
        if (location != null) {
            return new GeoPoint(CoordinateUtil.toMicroDegrees(location.getLatitude()),
                    CoordinateUtil.toMicroDegrees(location.getLongitude()));
        }
        return null;
    }

    /**
     * A tap counts only while location is enabled and the tapped point, projected to pixels, falls
     * inside the marker rectangle; the result is then handleTap's.
     */
    public boolean onTap(GeoPoint point, MapView mapView) {
        if (this.locationEnabled) {
            Rect locationRect = getLocationRect();
            if (locationRect != null) {
                Point pix = this.engine.projection.toPixels(point, null);
                if (locationRect.contains(pix.x, pix.y)) {
                    return handleTap();
                }
            }
        }
        return false;
    }

    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        // Nothing is drawn in the shadow pass.
        if (shadow) {
            return false;
        }
        if (this.locationEnabled) {
            Location location = getLastLocation();
            if (location != null) {
                drawLocation(canvas, this.engine.mapView.getMapView(), location,
                        toGeoPoint(location), when);
                throw null;
            }
        }
        if (this.compassEnabled) {
            drawHeading(canvas, this.azimuth);
            throw null;
        }
        return false;
    }

    protected void drawLocation(Canvas canvas, MapView mapView,
                                Location location, GeoPoint gp, long when) {
        Point pix = this.engine.projection.toPixels(gp, null);
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(40);
        float aRadius;
        // Only fixes from the provider named "lbs" with a positive accuracy get an accuracy-based
        // radius; all others use 500. For accuracy 30 in scale mode 1 with factor 2 the radius is
        // 60, in other modes MapConfig.scaleFactor times 30.
        if (location.getProvider().equals("lbs")) {
            if (location.hasAccuracy() && location.getAccuracy() > 0.0f) {
                if (mapView.getMapState().scale.mode == 1) {
                    aRadius = mapView.getMapState().scale.factor * location.getAccuracy();
                } else {
                    aRadius = MapConfig.scaleFactor
                            * location.getAccuracy();
                }
            } else {
                aRadius = 500.0f;
            }
        } else {
            aRadius = 500.0f;
        }
        // The radius is scaled to pixels by the view's projection and truncated to int.
        int radiusPixels = (int)  mapView.getProjection().scaleToPixels(aRadius);
        // A faint filled circle at alpha 40 comes first, then the same circle stroked at full
        // alpha as its outline, then the marker on top.
        canvas.drawCircle(pix.x, pix.y, radiusPixels, paint);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        canvas.drawCircle(pix.x, pix.y, radiusPixels, paint);
        this.markerOverlay.drawAt(canvas, pix.x, pix.y);
        throw null;
    }

    protected void drawHeading(Canvas canvas, float heading) {
        this.rotationOverlay.onRotate(heading);
        throw null;
    }

    /**
     * Default consumes nothing; subclasses override it to react to taps on the marker.
     */
    protected boolean handleTap() {
        return false;
    }
}
