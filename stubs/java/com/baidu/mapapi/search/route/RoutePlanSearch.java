// Stand-in for the Baidu route search service (not served here): plans a driving route as one
// straight leg from the start to the end node; its length is the great-circle distance between
// them and its duration that length at an average driving speed. The result is delivered on the
// main thread, as the real search does.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class RoutePlanSearch {
    /** Average driving speed in metres per second (40 km/h). */
    private static final double DRIVING_SPEED = 40000.0 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) {
            throw new IllegalArgumentException("option, origin or destination can not be null");
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = option.from.location;
        LatLng to = option.to.location;
        if (from == null || to == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            int distance = (int) Math.round(distance(from, to));
            RouteNode start = new RouteNode(from);
            RouteNode end = new RouteNode(to);
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep(start, end, distance);
            result.routeLines.add(new DrivingRouteLine(start, end, Collections.singletonList(step), distance,
                    (int) Math.round(distance / DRIVING_SPEED)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
