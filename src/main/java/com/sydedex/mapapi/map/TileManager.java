package com.sydedex.mapapi.map;

/**
 * Keeps the raster tiles of a map: the memory cache, the disk cache (written when saveToDisk) and
 * the URLs tiles are loaded from; a loaded tile redraws the map.
 */
class TileManager {
	TileCache tileCache;
	TileDiskCache diskCache;
	TileUrlProvider urlBuilder;
	boolean saveToDisk;
	private final MapEngine engine;

	TileManager(MapEngine engine, TileCache tileCache, TileDiskCache diskCache, TileUrlProvider urlBuilder,
			boolean saveToDisk) {
		this.engine = engine;
		this.tileCache = tileCache;
		this.diskCache = diskCache;
		this.urlBuilder = urlBuilder;
		this.saveToDisk = saveToDisk;
	}

	void onTileLoaded(BackgroundStyle.TileKey key) {
		engine.renderLayer.invalidate(false);
	}
}
