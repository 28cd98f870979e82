/*
 * Callback that draws onto the Canvas passed in by BitmapCanvas.draw.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;

/**
 * 绘图接口。
 * 
 */
interface CanvasPainter {
	
	public void draw(Canvas canvas);
}
