/*
 * Public fields describing a map's scale, centre and projection, with no behaviour; defaultZoom
 * -1, projection_900913, and minX and maxY of equal magnitude and opposite sign are the only
 * explicit defaults, the rest start at Java's zero values.
 */
package com.sydedex.mapapi.map;

import com.sydedex.mapapi.core.GeoPoint;

/**
 * 放大等级。
 * 
 */
public class MapScaleParams {
	public double maxScale;
	public double minScale;
	public GeoPoint.Coordinate center;
	public double pitch;
	public int zoom;
	public double rotation;
	public double scale;
	public int maxZoom;
	public int minZoom;
	public int tileSize;
	public double centerLongitude;
	public double centerLatitude;
	public int defaultZoom = -1;
	public GeoPoint.ProjectionType projection = GeoPoint.ProjectionType.projection_900913;
	public double baseResolution;
	public int originCorner;
	public double minX = -2.003750834E7d;
	public double maxY = 2.003750834E7d;
}
