/*
 * Scales the map layer around a pivot in a frame loop (duration 160 and frame interval 40 passed
 * to AnimationLoop), doubling or halving the scale, then commits the target zoom level. start
 * notifies zoom controls and the gesture listener, calls prepare for the step and begins the loop;
 * doFrame applies the changed scale each frame; onFinished sets the level through MapController,
 * calls the listener's onAnimationEnd, optionally recentres, resets the scale to 1 and notifies
 * the gesture listener.
 */
package com.sydedex.mapapi.map;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.animation.Animation;

import com.sydedex.mapapi.core.GeoPoint;

class ZoomAnimation extends AnimationLoop {
	public MapView mapView;
	public int targetLevel = -1;
	public boolean moveToCenter = false;

	/**
	 * Static, so every ZoomAnimation shares one current scale.
	 */
	static float currentScale = 1.0f;
	private boolean zoomIn;
	/**
	 * Set only while start restarts a running animation.
	 */
	private boolean restarting = false;
	private Animation.AnimationListener listener;
	public float pivotX, pivotY;
	private float startScale, targetScale, scaleStep;
	
	public ZoomAnimation(MapView view, Animation.AnimationListener l) {
		super(160, 40);
		mapView = view;
		listener = l;
	}

	@Override
	protected void doFrame() {
		if (zoomIn)
			currentScale += scaleStep;
		else
			currentScale -= scaleStep;
		{
			Matrix matrix = new Matrix();
			matrix.setScale(currentScale, currentScale, pivotX, pivotY);
			this.mapView.getMapLayer().setScale(currentScale, matrix);
		}

	}

	@Override
	protected void onFinished() {
		// A finish reported while start is restarting does nothing, so the interrupted run neither
		// commits its level nor calls the listener.
		if (restarting) {
			return;
		}

		this.mapView.getMapEngine().renderLayer.zooming = false;

		this.mapView.getController().setZoomLevel(this.targetLevel);

		this.listener.onAnimationEnd(null);

		// With moveToCenter, the point at the view's centre is written back as the viewport centre
		// and screen centre, and the view state is refreshed.
		if (this.moveToCenter) {
			Point screenPoint = new Point(mapView.getMapEngine().viewState.getWidth() / 2, mapView.getMapEngine().viewState.getHeight() / 2);
			GeoPoint geoPoint =  mapView.getProjection().fromPixels(mapView.getMapEngine().viewState.getWidth() / 2, 
					mapView.getMapEngine().viewState.getHeight() / 2);			
			mapView.getMapEngine().viewport.center = mapView.getMapEngine().viewport.toMercator(geoPoint);
			mapView.getMapEngine().viewport.setScreenCenter(screenPoint);
			mapView.getMapEngine().viewState.refresh(false, false, true);
		}
		mapView.setAnimationState(0);
		currentScale = 1f;
		MapTouchListener touchListener = mapView.touchListener;
		
		//gesture end 
		if (touchListener != null && touchListener.getListener()!= null) {
			mapView.touchListener.getListener().onStart();	
		}
	}

	/**
	 * 
	 * @param fromScale 缩放起点
	 * @param targetLvl 目标缩放级别
	 * @param zoomIn 是否放大
	 * @param pivotX 放大中心X
	 * @param pivotY 放大中心Y
	 */
	public void prepare(float fromScale, int targetLvl, boolean zoomIn,
			float pivotX, float pivotY) {
		this.zoomIn = zoomIn;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.startScale = fromScale;
		currentScale = fromScale;
		if (zoomIn) {
			// Example: with fromScale = 1, frameInterval = 40 and duration = 160, each frame adds
			// 0.25, so four frames reach targetScale 2.
			this.scaleStep = (fromScale * frameInterval) / this.duration;
			this.targetScale = fromScale * 2;			
		} else {
			// Example: with fromScale = 1 and the same timing, each frame subtracts 0.125, so four
			// frames reach 0.5.
			this.scaleStep = (fromScale * 0.5f * frameInterval) / this.duration;
			this.targetScale = 0.5f * fromScale;
		}
	}

	public void start(int targetLvl, boolean zoomIn, float cusPivotX, float cusPivotY) {
		mapView.getZoomControls().onZoomStart();
		MapTouchListener touchListener = mapView.touchListener;
		//gesture begin 
		if (touchListener != null && touchListener.getListener() != null) {
			mapView.touchListener.getListener().onGestureChanged(zoomIn);
		}
		
		// A fresh run starts from the map layer's current scale; a running one is pushed on with
		// forceStep and continues from its targetScale, so zooms compound: two zoom-ins from 1 go
		// through 2 to 4.
		if (!isRunning()) {
			this.duration = 160;
			prepare(mapView.getMapLayer().getScale(), targetLvl, 
					zoomIn, cusPivotX,cusPivotY);
			mapView.getMapEngine().renderLayer.invalidate(true);
			mapView.getMapEngine().renderLayer.zooming = true;
			listener.onAnimationStart(null);
			super.start();
		} else {
			restarting = true;
			forceStep();
			prepare(targetScale, targetLvl, zoomIn, 
					cusPivotX, cusPivotY);
			mapView.getMapEngine().renderLayer.invalidate(true);
			mapView.getMapEngine().renderLayer.zooming = true;
			listener.onAnimationStart(null);
			super.start();
			restarting = false;
		}
	}
}
