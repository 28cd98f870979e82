/*
 * Holds settings for a map with defaults such as levels 3 to 20, zoom and pan on and priority -1.
 * copyFrom copies each field from another instance, except that overlayState is set to the result
 * of wrap on the source's provider only when that provider is non-null; otherwise the current
 * overlayState is kept.
 */
package com.sydedex.mapapi.map;

/**
 * 地图选项类。
 * 
 */
public class MapOptions {
	public String name = "";
	public int maxLevel = 20;
	public int minLevel = 3;
	public boolean zoomEnabled = true;
	public boolean panEnabled = true;
	public boolean flagF = false;
	public boolean flagG = false;
	public boolean flagH = false;
	public long timeout = 0;

	/**
	 * 优先级。
	 */
	public int priority = -1;
	
	/**
	 * 标签。
	 */
	public String label = "";
	
	public TileUrlProvider overlayState = null;
	
	void copyFrom(MapOptions mapOptions) {
		name = mapOptions.name;
		maxLevel = mapOptions.maxLevel;
		minLevel = mapOptions.minLevel;
		zoomEnabled = mapOptions.zoomEnabled;
		panEnabled = mapOptions.panEnabled;
		flagF = mapOptions.flagF;
		flagG = mapOptions.flagG;
		flagH = mapOptions.flagH;
		timeout = mapOptions.timeout;
		priority = mapOptions.priority;
		label = mapOptions.label;
		if (mapOptions.overlayState != null) {
			overlayState = mapOptions.overlayState.wrap(mapOptions.overlayState);
		}
	}
}
