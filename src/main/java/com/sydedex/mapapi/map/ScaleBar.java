/*
 * Draws a map scale bar in the lower right corner of the view. For the current zoom it takes a
 * round distance from a fixed table, converts it to metres, and divides by the projection's metres
 * per pixel to get the bar's length in pixels. The label is centred above the bar, and short
 * vertical ticks mark both of its ends. Every offset is given in dip and converted to pixels for
 * the current display.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sydedex.mapapi.core.DisplayUtil;

class ScaleBar extends AbstractOverlay {
	private MapEngine owner;
	private Paint paint = null;

	public ScaleBar(MapEngine engine) {
		owner = engine;
	}

	void drawScaleBar(Canvas canvas) {
		if (paint == null) {
			paint = new Paint();
		}
		Context context = owner.view.getContext();
		int zoom = owner.host.getZoom();
		double lengthPerPixelAtZoom = owner.projection.getPixelLength(0, zoom, TileProjection.DistanceUnit.Meter);
		String scaleStr = getScaleText(zoom);
		String meterKilometre;
		float scaleValue;
		float meters;

		// For zoom 12 the table gives "2;1", so scaleValue is 2, meters is 2000 and the label
		// reads "2km". At 20 metres per pixel the bar would then be 100 pixels long.
		String[] scaleValues = scaleStr.split(";");
		scaleValue = Float.parseFloat(scaleValues[0]);
		if (scaleValues[1].equals("1")) {
			meters = scaleValue * 1000;
			meterKilometre = "km";
		} else {
			meters = scaleValue;
			meterKilometre = "m";
		}
		float barPixels = meters / (float) lengthPerPixelAtZoom;
		// A NaN quotient is treated as a bar of zero width.
		if (Float.isNaN(barPixels)) {
			barPixels = 0;
		}
		String scaleText = (int) scaleValue + meterKilometre;
		int width = owner.host.getWidth();
		int height = owner.host.getHeight();
		int h = height - DisplayUtil.dipToPixel(context, 16);
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		int sizePx = DisplayUtil.dipToPixel(context, 13);
		paint.setTextSize(sizePx);
		paint.setTextAlign(Paint.Align.CENTER);
		// w is the bar's right edge, 8 dip in from the right side of the view. The bar extends
		// leftward from it by barPixels, ending at left.
		int w = width - DisplayUtil.dipToPixel(context, 8);
		canvas.drawText(scaleText, w - barPixels / 2, h, paint);
		h = height - DisplayUtil.dipToPixel(context, 10);
		int left = w - ((int) barPixels);
		int top = h - DisplayUtil.dipToPixel(context, 3);

		// reset clears the text size, alignment and anti-aliasing, so the bar and ticks are filled
		// in plain black.
		paint.reset();
		paint.setColor(Color.BLACK);
		canvas.drawRect(w, h, left, top, paint);

		// ticks at both ends of the bar
		int tw = w + DisplayUtil.dipToPixel(context, 2);
		int th = height - DisplayUtil.dipToPixel(context, 8);
		int hh = th - DisplayUtil.dipToPixel(context, 7);
		canvas.drawRect(w, th, tw, hh, paint);

		tw = left - DisplayUtil.dipToPixel(context, 2);
		canvas.drawRect(tw, th, left, th - DisplayUtil.dipToPixel(context, 7), paint);
	}

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		drawScaleBar(canvas);
		return true;
	}

	/**
	 * Dropping the paint makes the next draw build a fresh one.
	 */
	@Override
	public void update() {
		if (paint != null) {
			paint = null;
		}
	}

	// Returns "value;unit" where unit "1" means kilometres and "0" metres.
	private String getScaleText(int zoom) {
		String result = "";
		switch (zoom) {
		case 0: {
			result = "10000;1";
			break;
		}
		case 1: {
			result = "5000;1";
			break;
		}
		case 2: {
			result = "2000;1";
			break;
		}
		case 3: {
			result = "1000;1";
			break;
		}
		case 4: {
			result = "500;1";
			break;
		}
		case 5: {
			result = "200;1";
			break;
		}
		case 6: {
			result = "100;1";
			break;
		}
		case 7: {
			result = "50;1";
			break;
		}
		case 8: {
			result = "30;1";
			break;
		}
		case 9: {
			result = "20;1";
			break;
		}
		case 10: {
			result = "10;1";
			break;
		}
		case 11: {
			result = "5;1";
			break;
		}
		case 12: {
			result = "2;1";
			break;
		}
		case 13: {
			result = "1;1";
			break;
		}
		case 14: {
			result = "500;0";
			break;
		}
		case 15: {
			result = "200;0";
			break;
		}
		case 16: {
			result = "100;0";
			break;
		}
		case 17: {
			result = "50;0";
			break;
		}
		case 18: {
			result = "25;0";
			break;
		}
		case 19: {
			result = "10;0";
			break;
		}
		case 20: {
			result = "5;0";
			break;
		}
		default:
			result = "";
		}
		return result;
	}

}
