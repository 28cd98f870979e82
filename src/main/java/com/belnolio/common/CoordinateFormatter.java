/*
 * Truncates each coordinate down to a multiple of scale/10000, multiplies it by 1000 and joins the
 * integer parts as "x,y".
 */
package com.belnolio.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CoordinateFormatter {
    public static String formatCoordinate(double x , double y, int scale) {
        double unit = scale / 10000.0;
        Double first = truncateToUnit(x, unit);
        Double second = truncateToUnit(y, unit);

        return String.valueOf(first.intValue()) + "," + String.valueOf(second.intValue());
    }

    /**
     * With scale 5000 the unit is 0.5: 123.456 / 0.5 = 246.912, which is truncated to 246; times
     * 0.5 that is 123.0, and shifting three places gives 123000.
     */
    private static double truncateToUnit(double v, double unit) {
        BigDecimal u = BigDecimal.valueOf(unit);
        return BigDecimal.valueOf(v).divide(u, 0, RoundingMode.DOWN)
                .multiply(u).movePointRight(3).doubleValue();
    }
}
