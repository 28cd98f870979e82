package com.sydedex.mapapi.core;

/**
 * Degree and micro-degree conversions; useMercator tells whether plane coordinates are Web Mercator.
 */
public class CoordinateUtil {
    public static boolean useMercator = true;

    public static double toDegrees(long microDegrees) {
        return microDegrees / 1000000d;
    }

    public static int toMicroDegrees(double degrees) {
        return (int) Math.round(degrees * 1000000d);
    }
}
