/*
 * Pans and zooms the map held by a MapEngine. D-pad keys pan by 256 pixels through scrollBy; zoom
 * requests are clamped by the engine and, if the level would change, run as a ZoomAnimation driven
 * by the inner ZoomAnimationListener, whose animation in turn calls setZoomLevel to store the
 * final level and tell the zoom-button gesture listener the direction. When an animation ends, the
 * listener starts the next queued Animation, or with none queued reports the zoom finished and
 * redraws. lockScroll turns the next scrollBy into a no-op.
 */
package com.sydedex.mapapi.map;

import android.graphics.Point;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;

import com.sydedex.mapapi.core.GeoPoint;

import java.util.LinkedList;

/**
 *  地图手势操作类，提供地图移动和缩放操作。
 * 
 */
public final class MapController implements View.OnKeyListener {
	private int viewWidth = 0;
	private int viewHeight = 0;
	boolean keyEnabled = true;
	boolean animateScroll = true;
	private MapEngine mapEngine;
	private ZoomAnimationListener zoomAnimator;
	private boolean suppressScroll;
	
	MapController(MapEngine mapEngine) {
		this.mapEngine = mapEngine;
		this.suppressScroll = false;
		// Must come after the mapEngine assignment, because the listener's constructor reads
		// mapEngine.viewState to build its ZoomAnimation.
		this.zoomAnimator = new ZoomAnimationListener();
		this.buttonHandler = new ZoomHandler();
	}
	
	int getViewHeight() {
		return this.viewHeight;
	}

	public void setViewWidth(int width) {
		this.viewWidth = width;
	}

	public void setViewHeight(int height) {
		this.viewHeight = height;
	}
	
	public int setZoomLevel(int level) {
		MapView mapView = this.mapEngine.viewState.getMapView();
		// The clamped level is what gets stored and returned; the gesture listener hears true when
		// it rose, false when it fell, and nothing when it is unchanged.
		level = this.mapEngine.clampZoom(level);

		int oldZoomLevel = this.mapEngine.viewState.getZoom();
		this.mapEngine.viewState.setZoom(level);
		
		if (mapView != null && mapView.touchListener != null) {
			MapTouchListener.GestureListener gl = mapView.getZoomButtonsController().getListener();
			if ((oldZoomLevel < level) && gl != null) {
				gl.onZoomChanged(true);
			}

			if ((oldZoomLevel > level) && gl != null) {
				gl.onZoomChanged(false);
			}
		}
		
		return level;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is handled, so key-up events stay unconsumed.
		if (event.getAction() != KeyEvent.ACTION_DOWN)
			return false;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_DPAD_UP:
			scrollBy(0, -256);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			scrollBy(0, 256);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			scrollBy(-256, 0);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			scrollBy(256, 0);
			return true;
		}
		return false;
	}

	int getViewWidth() {
		return this.viewWidth;
	}

	/**
	 * Passes zoomIn=false, so zoomBy lowers the level by steps and the zoom-out animation runs
	 * around the view centre.
	 */
	boolean zoomOutAt(int steps) {
		return zoomBy(this.mapEngine.viewState.getWidth() / 2,
				this.mapEngine.viewState.getHeight() / 2, false, false, steps);
	}

	public void setViewSize(int width, int height) {
		// Non-positive sizes are ignored.
		if (width <= 0 || height <= 0){
			return ;
		}
		int minZoom = this.mapEngine.viewState.getMinZoom();
		int maxZoom = this.mapEngine.viewState.getMaxZoom();

		int cZoom = this.mapEngine.viewState.getZoom();
		int bHeight = this.mapEngine.bounds.getHeight();
		int bWidth = this.mapEngine.bounds.getWidth();

		// With empty bounds only the size is recorded; on the refit path below viewWidth and
		// viewHeight are left unchanged.
		if (bHeight == 0 && bWidth == 0) {
			this.viewWidth = width;
			this.viewHeight = height;
			return;
		}

		// The larger ratio of view to bounds picks the refit: bounds 400x300 and view 1000x600
		// give zf 2.5, zoomSteps 2, so zoom drops by 2, not below minZoom; view 100x80 and bounds
		// 400x400 give zf 0.25, zoomSteps(4) - 1 = 2, so zoom rises by 2, capped at maxZoom; zf
		// from 0.5 to 1 keeps the zoom.
		float zf = Math.max((width / (float) bWidth),
				(height / (float) bHeight));

		int tarZL = 0;
		if (zf > 1) {
			tarZL = cZoom - zoomSteps(zf);
			
			if (tarZL > minZoom) {
				tarZL = tarZL;
			} else {
				tarZL = minZoom;
			}
		} else if(zf < 0.5){
			int i = zoomSteps(1 / zf) - 1;

			tarZL = cZoom + i;
			if (tarZL < maxZoom) {
				tarZL = tarZL;
			} else {
				tarZL = maxZoom;
			}
		}else{
			tarZL = cZoom;
		}
		setZoomLevel(tarZL);

	}
	
	public void lockScroll() {
		suppressScroll = true;
	}

	/**
	 * Passes zoomIn=true, so zoomBy raises the level by steps and the zoom-in animation runs.
	 */
	boolean zoomInAt(int steps) {
		return zoomBy(this.mapEngine.viewState.getWidth() / 2,
				this.mapEngine.viewState.getHeight() / 2, true, false, steps);
	}

	public boolean zoomIn(int cusPivotX, int cusPivotY) {		
		return zoomAt(cusPivotX, cusPivotY, true, true);
	}

	public void stopAnimations(boolean animationOK) {
		this.zoomAnimator.clearPending();
		this.buttonHandler.refresh();
	}
	
	public void scrollBy(int dx, int dy) {
		// A pending lockScroll consumes exactly one call, which then does nothing.
		if (suppressScroll){
			suppressScroll = false;
			return;
		}
		if (dx == 0 && dy == 0) // 偏移为0表示不需要移动
			return;

		// The viewport pans from (0,0) to (dx,dy) at the current zoom; the view state is refreshed
		// whether or not the pan ran.
		if (animateScroll) {
			PointF start = new PointF(0, 0);
			PointF stop = new PointF(dx, dy);
			this.mapEngine.viewport.panBy(start, stop,
					this.mapEngine.viewState.getZoom());
		}

		this.mapEngine.viewState.refresh(false, false, false);
	}

	void animateTo(int targetX, int targetY, int targetZoom,
			boolean zoomIn, boolean centerOfView) {
		this.zoomAnimator.animate(targetX, targetY, targetZoom, zoomIn,
				centerOfView);
	}
	
	boolean isAnimating() {
		return zoomAnimator.animation.isRunning();
	}
	
	private boolean zoomBy(int cusPivotX, int cusPivotY, 
			boolean zoomIn, boolean toCenter, int steps) {
		// Returns false with no action when keyEnabled is off or when clamping leaves the level
		// unchanged, as for a zoom-in already at the maximum.
		if (!this.keyEnabled)
			return false;

		boolean willZoom = false;
		int curZoom = this.mapEngine.viewState.getZoom();
		int targetZLevel = 0;

		if (zoomIn) {
			targetZLevel = curZoom + steps;
		} else {
			targetZLevel = curZoom - steps;
		}

		targetZLevel = this.mapEngine.clampZoom(targetZLevel);

		if (targetZLevel != this.mapEngine.viewState.getZoom()) {
			int targetX = cusPivotX;
			int targetY = cusPivotY;
			animateTo(targetX, targetY, targetZLevel, zoomIn, toCenter);
			willZoom = true;
		}

		return willZoom;
	}

	/**
	 * Returns the smallest i with 2^i strictly greater than div: 2.5 gives 2, 4 gives 3, and
	 * anything below 1 gives 0.
	 */
	private int zoomSteps(float div){
		int f = 1;
		int i = 0;
		int j = 0;
		while(true){
			if(f > div){
				j = i; 
				break;
			}
			f *= 2;
			i++;
		}
		return j;
	}
	private ZoomHandler buttonHandler = null;

	class ZoomHandler {
		private MapLayerHost layer = null;

		public void refresh() {
			if (layer != null) {
				// refresh does nothing while layer is null, its initial value.
				layer.forceStep();
			}

		}
	}

	private boolean zoomAt(int cusPivotX, int cusPivotY, 
			boolean zoomIn, boolean toCenter) {

		return zoomBy(cusPivotX, cusPivotY, zoomIn, toCenter, 1);
	}
	
	class ZoomAnimationListener implements Animation.AnimationListener {
		private LinkedList<Animation> pendingAnimations = new LinkedList<Animation>();
		private ZoomAnimation animation = null;
		
		public ZoomAnimationListener() {
			animation = new ZoomAnimation(mapEngine.viewState.getMapView(), this);
		}
		
		/**
		 * Called from ZoomAnimation.onFinished after the new level is set.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			MapView mapView = mapEngine.viewState.getMapView();
			if (pendingAnimations.size() == 0) {
				mapView.getZoomControls().onZoomFinished(true);
				mapEngine.renderLayer.redraw();
				
			} else {
				Animation ani = pendingAnimations.remove();
				mapView.getMapLayer().startAnimation(ani);
				
			}
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationStart(Animation animation) {
		}
		
		public void clearPending() {
			pendingAnimations.clear();
		}
		
		public void animate(int targetX, int targetY, int targetZoom,
				boolean zoomIn, boolean centerOfView) {
			if (!zoomIn) {
				zoomOutTo(targetZoom, targetX, targetY, centerOfView);
			} else {
				zoomInTo(targetZoom, targetX, targetY, centerOfView);
			}
		}

		private void zoomOutTo(int zoom, int cusPivotX, 
				int cusPivotY, boolean toCenter) {

			if (animation == null) {
				animation = new ZoomAnimation(mapEngine.viewState.getMapView(), this);
			}

			animation.moveToCenter = toCenter;
			animation.targetLevel = zoom;

			// With toCenter, the geographic point under the pivot becomes the viewport centre and
			// the pivot its screen centre, and the view state is refreshed before the animation
			// starts.
			if (toCenter) {
				Point screenPoint = new Point(cusPivotX, cusPivotY);
				GeoPoint geoPoint =  mapEngine.viewState.getMapView().getProjection().fromPixels(cusPivotX, cusPivotY);			
				mapEngine.viewport.center = mapEngine.viewport.toMercator(geoPoint);
				mapEngine.viewport.setScreenCenter(screenPoint);
				mapEngine.viewState.refresh(false, true, false);
			}
			// zoomIn false makes ZoomAnimation halve the scale around the pivot.
			animation.start(zoom, false, cusPivotX, cusPivotY);
		}
		
		private void zoomInTo(int zoom, int cusPivotX, int cusPivotY,
				boolean toCenter) {
			if (animation == null) {
				animation = new ZoomAnimation(mapEngine.viewState.getMapView(), this);
			}

			animation.targetLevel = zoom;
			animation.moveToCenter = toCenter;
			
			if (toCenter) {		
				Point point = new Point(cusPivotX, cusPivotY);
				GeoPoint geoPoint =  mapEngine.viewState.getMapView().getProjection().fromPixels(cusPivotX, cusPivotY);			
				mapEngine.viewport.center = mapEngine.viewport.toMercator(geoPoint);
				mapEngine.viewport.setScreenCenter(point);
				mapEngine.viewState.refresh(false, true, false);
			}

			// zoomIn true makes ZoomAnimation double the scale around the pivot.
			animation.start(zoom, true, cusPivotX, cusPivotY);
		}
	}
}
