package com.belnolio.common;

public class CoordinateFormatter {
    /**
     * Truncates each coordinate toward zero to a multiple of scale/10000, then multiplies by 1000.
     * For example, scale 10000 and x 123.456 give 123000.
     */
    public static String formatCoordinate(double x , double y, int scale) {
        double unit = scale / 10000.0;
        Double first = (new Double(new Double(x/unit).intValue())) * unit * 1000;
        Double second = (new Double(new Double(y/unit).intValue())) * unit *1000;

        return String.valueOf(first.intValue()) + "," + String.valueOf(second.intValue());
    }
}
