package com.sydedex.mapapi.core;

/**
 * Settings a map server announces; tileGrid describes how its tiles cut the plane.
 */
public class MapServerConfig {

    /** Meters per pixel at zoom 0, the origin corner (0 top-left, 1 bottom-left) and the world's left and top edges. */
    public static class TileGrid {
        public double baseResolution;
        public int originCorner;
        public double minX;
        public double maxY;
    }

    public TileGrid tileGrid;
}
