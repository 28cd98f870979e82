package com.belnolio.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.model.LatLng;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check-in fence: is the worker's position inside the site's boundary polygon. */
@RunWith(RobolectricTestRunner.class)
public class GeoUtilsTest {

    @Test
    public void pointInsideConcaveFenceOnlyWhenOutsideItsNotch() {
        // An L-shaped fence: a 0.02° square with its north-east quarter cut away.
        List<LatLng> fence = Arrays.asList(
                new LatLng(31.80, 117.20), new LatLng(31.80, 117.22), new LatLng(31.81, 117.22),
                new LatLng(31.81, 117.21), new LatLng(31.82, 117.21), new LatLng(31.82, 117.20));

        assertTrue(GeoUtils.isPointInPolygon(fence, new LatLng(31.805, 117.215)));
        assertTrue(GeoUtils.isPointInPolygon(fence, new LatLng(31.815, 117.205)));
        assertFalse(GeoUtils.isPointInPolygon(fence, new LatLng(31.815, 117.215)));
        assertFalse(GeoUtils.isPointInPolygon(fence, new LatLng(31.79, 117.205)));
        assertFalse(GeoUtils.isPointInPolygon(fence, new LatLng(31.805, 117.25)));
    }
}
