package com.sydedex.mapapi.map;

import java.util.ArrayList;

/**
 * An overlay whose content the engine loads: fetched on the loader's fetch thread, rendered on
 * its render threads, while active.
 */
abstract class OverlayItem2 {
	boolean active = true;

	abstract void fetch();

	abstract void render();

	/** Adds the keys of the tiles this overlay needs for the current view. */
	abstract void collectKeys(ArrayList<BackgroundStyle.TileKey> keys, boolean refresh);
}
