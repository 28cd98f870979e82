package com.belnolio.common.util;

/**
 * Converts the server's WGS-84 points to the map's BD-09; the arithmetic is CoordTransform's.
 */
public class CoordinateTransformUtils {

    /** WGS-84 to BD-09, {longitude, latitude} in and out. */
    public static double[] convertToMapCoordinate(double lon, double lat) {
        return CoordTransform.wgs84ToBd09(lon, lat);
    }
}
