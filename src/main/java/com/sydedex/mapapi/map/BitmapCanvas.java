/*
 * Holds a bitmap with a Canvas bound to it so a CanvasPainter can draw into it; setBitmap or
 * createBitmap must run before draw, because canvas is null until then and again after recycle.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * bit容器。
 * 
 */
class BitmapCanvas {
	protected Bitmap bitmap = null;
	protected Canvas canvas = null;
	protected Bitmap.Config config;
	public BitmapCanvas(Bitmap.Config config) {
		this.config = config;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		this.canvas = new Canvas(this.bitmap);
	}
	
	public Bitmap getBitmap() {
		return this.bitmap;
	}

	public void createBitmap(int width, int height) {
		this.recycle();
		this.bitmap = Bitmap.createBitmap(width,  height, this.config);
		this.canvas = new Canvas(this.bitmap);
	}

	public void recycle() {
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		this.bitmap = null;
		this.canvas = null;
	}


	public void draw(CanvasPainter canvasPainter) {
		// The save/restore pair keeps matrix changes made by the painter from carrying into later
		// draws.
		this.canvas.save(Canvas.MATRIX_SAVE_FLAG);
		canvasPainter.draw(this.canvas);
		this.canvas.restore();
	}



}
