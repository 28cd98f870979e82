package com.sydedex.mapapi.core;

/**
 * One item of an ItemOverlay, at a point that can be moved (items can be dragged).
 */
public class OverlayItem {
    private GeoPoint point;

    public OverlayItem(GeoPoint point) {
        this.point = point;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public void setPoint(GeoPoint point) {
        this.point = point;
    }
}
