// Stand-in for the Baidu search SDK's DrivingRouteLine (not served here): one computed route, its
// steps, length in metres and duration in seconds.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {
    final RouteNode starting;
    final RouteNode terminal;
    final List<DrivingStep> steps;
    final int distance;
    final int duration;

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    /** One leg of a route, from its entrance to its exit. */
    public static class DrivingStep {
        final RouteNode entrance;
        final RouteNode exit;
        final int distance;

        DrivingStep(RouteNode entrance, RouteNode exit, int distance) {
            this.entrance = entrance;
            this.exit = exit;
            this.distance = distance;
        }

        public List<LatLng> getWayPoints() {
            return Arrays.asList(entrance.getLocation(), exit.getLocation());
        }
    }
}
