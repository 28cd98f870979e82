/*
 * Converts between geographic points and screen pixels and scales a radius to a pixel length;
 * callers here pass null as the optional Point to toPixels.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;

import com.sydedex.mapapi.core.GeoPoint;

public interface Projection {
	public abstract Point toPixels(GeoPoint geopoint, Point point);

	public abstract float scaleToPixels(float radius);

	public abstract GeoPoint fromPixels(int x, int y);

}
