/*
 * Offers a bind hook that takes a MapEngine; its body does nothing.
 */
package com.sydedex.mapapi.map;

public class MapBinder {
	void bind(MapEngine engine) {}
}
