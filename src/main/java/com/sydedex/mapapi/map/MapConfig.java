package com.sydedex.mapapi.map;

/**
 * Map-wide settings: scaleFactor multiplies accuracy radii when the map state gives none.
 */
class MapConfig {
	static float scaleFactor = 1.0f;
}
