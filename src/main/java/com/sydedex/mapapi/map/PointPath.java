/*
 * Holds a list of screen points alongside a separately kept count.
 */
package com.sydedex.mapapi.map;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

class PointPath {
    int pointCount;

    List<PointF> points = new ArrayList<PointF>();

    public PointPath() {
    }
}
