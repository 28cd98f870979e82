package com.belnolio.common.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route on the map: the path as one line, with a start and an end marker whose
 * icons the subclass gives.
 */
public abstract class RouteOverlay implements BaiduMap.OnMarkerClickListener {
    protected BaiduMap baiduMap;
    private DrivingRouteLine routeLine;
    private final List<Overlay> overlays = new ArrayList<>();

    public RouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public abstract BitmapDescriptor getStartMarker();

    public abstract BitmapDescriptor getTerminalMarker();

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }

    /**
     * Replaces what this overlay drew before with the current route.
     */
    public void addToMap() {
        removeFromMap();
        if (routeLine == null) {
            return;
        }
        List<LatLng> points = getPoints();
        if (points.size() >= 2) {
            overlays.add(baiduMap.addOverlay(new PolylineOptions().points(points)
                    .color(Color.argb(178, 0, 78, 255)).width(10)));
        }
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions()
                    .position(routeLine.getStarting().getLocation()).icon(getStartMarker())));
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            overlays.add(baiduMap.addOverlay(new MarkerOptions()
                    .position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker())));
        }
    }

    public void removeFromMap() {
        for (Overlay overlay : overlays) {
            if (overlay != null) {
                overlay.remove();
            }
        }
        overlays.clear();
    }

    /**
     * Centres the map on the route and zooms so that the whole route fits.
     */
    public void zoomToSpan() {
        List<LatLng> points = getPoints();
        if (routeLine != null && routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            points.add(routeLine.getStarting().getLocation());
        }
        if (routeLine != null && routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            points.add(routeLine.getTerminal().getLocation());
        }
        if (points.isEmpty()) {
            return;
        }
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
        }
        // The map draws the world 256 * 2^zoom px wide in Web Mercator: the route's span, as a part of the
        // world's width, takes half the screen's shorter side, so that both ends fall inside the map view.
        double span = Math.max((maxLon - minLon) / 360, (mercator(maxLat) - mercator(minLat)) / (2 * Math.PI));
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        double fit = Math.min(screen.widthPixels, screen.heightPixels) / 2.0;
        float zoom = (float) Math.max(3, Math.min(19, Math.log(fit / 256 / span) / Math.log(2)));
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(center).zoom(zoom).build()));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    /**
     * Taps on the route's markers are not handled further.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
