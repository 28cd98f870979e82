package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;

/**
 * The view the map is drawn on: the tiles in view (the tile manager's bitmaps, or the grid
 * background where none is loaded), scaled by the running zoom animation.
 */
class MapLayerHost extends View {
	private final MapEngine engine;
	TileManager tiles;
	private float scale = 1.0f;
	private final Matrix matrix = new Matrix();

	MapLayerHost(Context context, MapEngine engine) {
		super(context);
		this.engine = engine;
	}

	float getScale() {
		return scale;
	}

	void setScale(float scale, Matrix matrix) {
		this.scale = scale;
		this.matrix.set(matrix);
		invalidate();
	}

	/** Ends the scaling step: the map is drawn unscaled again. */
	void forceStep() {
		scale = 1.0f;
		matrix.reset();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TileProjection projection = engine.projection;
		if (projection.center == null || getWidth() == 0) {
			return;
		}
		canvas.save();
		if (engine.renderLayer.zooming) {
			canvas.concat(matrix);
		}
		int zoom = engine.host.getZoom();
		for (BackgroundStyle.TileKey key : projection.getTilesInView(projection.center, zoom, getWidth(), getHeight())) {
			Bitmap bitmap = null;
			if (tiles != null && tiles.tileCache != null) {
				bitmap = tiles.tileCache.getBitmap(tiles.tileCache.indexOfKey(key.toString()));
			}
			PointF corner = key.center;
			canvas.drawBitmap(bitmap != null ? bitmap : BackgroundStyle.getGridBitmap(), corner.x, corner.y, null);
		}
		canvas.restore();
	}
}
