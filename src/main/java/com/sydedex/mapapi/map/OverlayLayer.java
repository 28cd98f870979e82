package com.sydedex.mapapi.map;

import android.content.Context;

/**
 * An overlay that belongs to a map engine.
 */
abstract class OverlayLayer extends AbstractOverlay {
	protected MapEngine engine;
	protected Context context;

	protected OverlayLayer(MapEngine engine, Context context) {
		this.engine = engine;
		this.context = context;
	}
}
