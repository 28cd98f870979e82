package com.sydedex.mapapi.core;

/**
 * A point of the map: its plane coordinates x (easting or longitude) and y (northing or latitude),
 * and its geographic position in micro-degrees (the raw latitude and longitude).
 */
public class GeoPoint {

    /** The map projections the engine knows: Web Mercator, and a plain latitude/longitude grid. */
    public enum ProjectionType {
        projection_900913, projection_custBeijing54
    }

    /** A latitude/longitude pair in degrees. */
    public static class Coordinate {
        public double latitude;
        public double longitude;
    }

    private double x;
    private double y;
    private long rawLatitude;
    private long rawLongitude;

    /** A geographic point in micro-degrees. */
    public GeoPoint(int latitudeE6, int longitudeE6) {
        this(latitudeE6 / 1000000d, longitudeE6 / 1000000d, latitudeE6, longitudeE6);
    }

    /**
     * geographic true: latitude and longitude in degrees. false: plane coordinates (y, x) of the
     * current projection; the raw position is worked out from them.
     */
    public GeoPoint(double latitude, double longitude, boolean geographic) {
        this.y = latitude;
        this.x = longitude;
        if (geographic || !CoordinateUtil.useMercator) {
            rawLatitude = CoordinateUtil.toMicroDegrees(latitude);
            rawLongitude = CoordinateUtil.toMicroDegrees(longitude);
        } else {
            double lon = longitude * 180d / 2.003750834E7d;
            double lat = latitude * 180d / 2.003750834E7d;
            lat = 180d / Math.PI * (2d * Math.atan(Math.exp(lat * Math.PI / 180d)) - Math.PI / 2d);
            rawLatitude = CoordinateUtil.toMicroDegrees(lat);
            rawLongitude = CoordinateUtil.toMicroDegrees(lon);
        }
    }

    public GeoPoint(double y, double x, long rawLatitude, long rawLongitude) {
        this.y = y;
        this.x = x;
        this.rawLatitude = rawLatitude;
        this.rawLongitude = rawLongitude;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public int getLatitudeE6() {
        return (int) rawLatitude;
    }

    public int getLongitudeE6() {
        return (int) rawLongitude;
    }

    public long getRawLatitude() {
        return rawLatitude;
    }

    public long getRawLongitude() {
        return rawLongitude;
    }

    /** The point on the latitude/longitude grid: its plane coordinates are its degrees. */
    public GeoPoint toProjected() {
        return new GeoPoint(CoordinateUtil.toDegrees(rawLatitude), CoordinateUtil.toDegrees(rawLongitude),
                rawLatitude, rawLongitude);
    }
}
