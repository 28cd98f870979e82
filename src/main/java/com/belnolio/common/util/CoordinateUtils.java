package com.belnolio.common.util;

/**
 * Coordinate conversion under the name some screens use; the arithmetic is CoordTransform's.
 */
public class CoordinateUtils {

    /** BD-09 to WGS-84, {longitude, latitude} in and out. */
    public static double[] bd09ToWgs84(double lon, double lat) {
        return CoordTransform.bd09ToWgs84(lon, lat);
    }
}
