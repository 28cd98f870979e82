package com.sydedex.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The map view: it holds the map engine, draws through its render layer and pans with a drag.
 * MapActivity calls init with the key and map type when it adds the view.
 */
public class MapView extends FrameLayout {
	MapTouchListener touchListener;
	private MapEngine engine;
	private final ZoomControls zoomControls = new ZoomControls();
	private final MapState mapState = new MapState();
	private String key;
	private String type;
	private boolean mapLocked;
	private int animationState;
	private float lastX, lastY;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** How accuracy radii are scaled: mode 1 uses factor. */
	static class MapState {
		final Scale scale = new Scale();

		static class Scale {
			int mode = 0;
			float factor = 1.0f;
		}
	}

	MapState getMapState() {
		return mapState;
	}

	/** Tracks the zoom animation: the map is redrawn when it ends. */
	class ZoomControls {
		boolean zooming;

		void onZoomStart() {
			zooming = true;
		}

		void onZoomFinished(boolean redraw) {
			zooming = false;
			if (redraw) {
				invalidate();
			}
		}
	}

	ZoomControls getZoomControls() {
		return zoomControls;
	}

	MapTouchListener getZoomButtonsController() {
		return touchListener;
	}

	void init(Context context, String key, String type) {
		this.key = key;
		this.type = type;
		engine = new MapEngine(this, context);
		addView(engine.layerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Makes the view take touches and keys. */
	void initialize() {
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	MapEngine getMapEngine() {
		return engine;
	}

	public MapController getController() {
		return engine.controller;
	}

	public Projection getProjection() {
		return engine.projection;
	}

	MapLayerHost getMapLayer() {
		return engine.layerView;
	}

	void setMapLock(boolean locked) {
		mapLocked = locked;
	}

	void setAnimationState(int state) {
		animationState = state;
	}

	void destroy() {
		if (engine != null) {
			removeView(engine.layerView);
			engine = null;
		}
	}

	/** Rotates (x, y) about center by angle (radians) into out. */
	static void rotatePoint(int x, int y, PointF out, Point center, double angle) {
		double dx = x - center.x;
		double dy = y - center.y;
		out.x = (float) (center.x + dx * Math.cos(angle) - dy * Math.sin(angle));
		out.y = (float) (center.y + dx * Math.sin(angle) + dy * Math.cos(angle));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (engine != null) {
			engine.viewport.setScreenCenter(new Point(w / 2, h / 2));
			engine.controller.setViewSize(w, h);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (engine == null || mapLocked) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) (lastX - event.getX());
				int dy = (int) (lastY - event.getY());
				engine.controller.scrollBy(dx, dy);
				lastX -= dx;
				lastY -= dy;
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
