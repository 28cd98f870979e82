package com.belnolio.common.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WGS-84 (server) ⇄ GCJ-02 ⇄ BD-09 (Baidu map and location client). */
@RunWith(RobolectricTestRunner.class)
public class CoordTransformTest {

    /** The published example point 116.404, 39.915 (Beijing) and its values in each datum. */
    @Test
    public void eachStepMatchesPublishedReferenceValues() {
        assertArrayEquals(new double[]{116.41024449916938, 39.91640428150164}, CoordTransform.wgs84ToGcj02(116.404, 39.915), 1e-9);
        assertArrayEquals(new double[]{116.39775550083061, 39.91359571849836}, CoordTransform.gcj02ToWgs84(116.404, 39.915), 1e-9);
        assertArrayEquals(new double[]{116.41036949371029, 39.92133699351021}, CoordTransform.gcj02ToBd09(116.404, 39.915), 1e-9);
        assertArrayEquals(new double[]{116.39762729119315, 39.90865673957631}, CoordTransform.bd09ToGcj02(116.404, 39.915), 1e-9);
        // No national offset outside China.
        assertArrayEquals(new double[]{-0.1278, 51.5074}, CoordTransform.wgs84ToGcj02(-0.1278, 51.5074), 0);
    }

    @Test
    public void wgsToBaiduAndBackReturnsThePointWithinMetres() {
        // WGS-84 to BD-09 goes through the national datum first.
        assertArrayEquals(CoordTransform.gcj02ToBd09(116.41024449916938, 39.91640428150164),
                CoordTransform.wgs84ToBd09(116.404, 39.915), 1e-9);
        double[] bd = CoordTransform.wgs84ToBd09(117.227239, 31.820587);
        assertArrayEquals(new double[]{117.227239, 31.820587}, CoordTransform.bd09ToWgs84(bd[0], bd[1]), 3e-5);
        // convert answers latitude first.
        assertArrayEquals(new double[]{31.820587, 117.227239}, CoordTransform.convert(bd[0], bd[1]), 3e-5);
    }
}
