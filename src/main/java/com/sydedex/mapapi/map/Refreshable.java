package com.sydedex.mapapi.map;

/**
 * A part of the map that updates itself when the map view changes.
 */
interface Refreshable {
	void update(boolean animate, boolean refresh, boolean draw);
}
