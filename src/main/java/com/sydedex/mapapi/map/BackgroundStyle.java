/*
 * Supplies shared, lazily built drawing resources for the map background and a key type that
 * identifies tiles. The dash paint and grid bitmap are created on first request and cached in
 * static fields, so later callers get the same instances. Drawing the grid bitmap pulls in the
 * dash paint and the background color. TileKey identifies a tile by zoom, column and row only, so
 * its extra fields are carried along without affecting equality or hashing.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;

class BackgroundStyle {

	private static Bitmap gridBitmap;

	static class TileKey {
		public final int zoom, column, row;

		public TileKey(int zoom, int column, int row) {
			this.zoom = zoom;
			this.column = column;
			this.row = row;
		}

		/**
		 * Copies center and usage as well, but not lastIndex, which starts again at -1 in the
		 * copy.
		 */
		public TileKey(TileKey tileKey) {
			zoom = tileKey.zoom;
			column = tileKey.column;
			row = tileKey.row;
			center = tileKey.center;
			usage = tileKey.usage;
		}

		@Override
		public TileKey clone() {
			return new TileKey(this);
		}

		/**
		 * Equality ignores center, usage and lastIndex, so two keys for the same tile match in
		 * hashed collections whatever their bookkeeping holds.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj instanceof TileKey) {
				TileKey key = (TileKey) obj;
				return zoom == key.zoom && column == key.column
						&& row == key.row;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// For zoom 3, column 5 and row 2 the hash is 21 + 55 + 26 = 102.
			return zoom * 7 + column * 11 + row * 13;
		}

		@Override
		public String toString() {
			return zoom + "-" + column + "-" + row;
		}

		public PointF center;
		public int usage = 0;
		public int lastIndex = -1;
	};

	private static Paint dashPaint;
	private static int backgroundColor = Color.rgb(222, 215, 214);

	public static int getBackgroundColor() {
		return backgroundColor;
	}

	public static Paint getDashPaint() {
		if (dashPaint == null) {
			dashPaint = new Paint();
			dashPaint.setColor(0xFF888888);
			dashPaint.setAlpha(90);
			DashPathEffect dashEffect = new DashPathEffect(new float[] { 2,
					2.5f, }, 1);
			dashPaint.setPathEffect(dashEffect);
		}
		return dashPaint;
	}

	public static Bitmap getGridBitmap() {
		if (gridBitmap == null) {
			CanvasPainter gridPainter = new CanvasPainter() {
				@Override
				public void draw(Canvas canvas) {
					Paint p = getDashPaint();
					canvas.drawColor(getBackgroundColor());
					// Lines fall every 21 pixels from 0 through 231, twelve in each direction, and
					// each spans the full 256-pixel tile.
					for (int i = 0; i < 235; i += 21) {
						canvas.drawLine(i, 0, i, 256, p);
						canvas.drawLine(0, i, 256, i, p);
					}
				}
			};
			BitmapCanvas tileBitmap = new BitmapCanvas(Bitmap.Config.ARGB_4444);
			tileBitmap.createBitmap(256, 256);
			tileBitmap.draw(gridPainter);
			gridBitmap = tileBitmap.getBitmap();
		}
		return gridBitmap;
	}
}
