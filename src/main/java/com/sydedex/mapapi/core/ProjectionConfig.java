package com.sydedex.mapapi.core;

/**
 * The projection every map view uses; set from the map configuration.
 */
public class ProjectionConfig {
    public static GeoPoint.ProjectionType projection = GeoPoint.ProjectionType.projection_900913;
}
