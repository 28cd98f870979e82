package com.sydedex.mapapi.map;

import android.content.Context;

/**
 * A working layer of a map engine, switched with the map's lifecycle.
 */
abstract class BaseLayer {
	MapEngine engine;
	protected Context context;

	BaseLayer(MapEngine engine, Context context) {
		this.engine = engine;
		this.context = context;
	}

	public void enable() {
	}

	public void disable() {
	}

	public void suspend() {
		disable();
	}

	public void destroy() {
		disable();
	}
}
