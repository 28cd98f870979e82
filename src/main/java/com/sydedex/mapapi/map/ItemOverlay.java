/*
 * Overlay for a set of Item objects that hands taps and long presses to an inner
 * ItemGestureHandler, whose shown methods return false, and moves a selected item while dragging.
 * onTouchEvent acts only while dragging is true and selectedItem is set, and it returns false in
 * every case, as do onKeyUp and onTouchRelease, so none of these consume their events.
 */
package com.sydedex.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sydedex.mapapi.core.GeoPoint;
import com.sydedex.mapapi.core.OverlayItem;

import java.util.Comparator;

/**
 * 管理一组OverlayItem的Overlay。
 * @param <Item> 继承自{@link com.sydedex.mapapi.core.OverlayItem OverlayItem}的自
 * 定义的子类
 *
 */
public abstract  class ItemOverlay<Item extends OverlayItem> extends Overlay2 {
	
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		return gestureHandler.handleTap(p, mapView);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
		return false;
	}
	
	@Override
	public boolean onLongPress(GeoPoint p, MotionEvent e, MapView mapView) {		
		return gestureHandler.handleLongPress(p, mapView);
	}
	
	@Override
	public boolean onTouchRelease(MotionEvent e, MapView mapView) {
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView) {
		if (this.dragging  && selectedItem != null){
			int x = -1;
			int y = -1;
			float nowX = 0;
			float nowY = 0;
			switch(event.getAction()){
			// UP, CANCEL and OUTSIDE end the drag: the map is unlocked and the selection cleared,
			// so later events skip the drag branch.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
			case MotionEvent.ACTION_UP:
				mapView.setMapLock(false);
				dragging = false;
				selectedItem = null;
				break;
			case MotionEvent.ACTION_DOWN:
				x = -1;
				y = -1;
				Point offset = mapView.getProjection().toPixels(selectedItem.getPoint(),null);
				x = offset.x + (int) nowX;
				y = offset.y + (int) nowY;
				break;
			// Each move converts the touch's view coordinates to a GeoPoint, puts the item there
			// and invalidates the map so it is redrawn at the new place.
			case MotionEvent.ACTION_MOVE:
				
			       x = -1;
			       y = -1;

			      nowX = 0;
			      nowY = 0;
			     x = (int) (nowX + event.getX());
			     y = (int) (nowY + event.getY());
			      
				GeoPoint geoPoint = mapView.getProjection().fromPixels(x, y);
				selectedItem.setPoint(geoPoint);
				mapView.invalidate();
				break;
			}
			return false;
		}
		
		return false;
	}

	private Item selectedItem;

	private boolean dragging;
	private ItemGestureHandler gestureHandler = new ItemGestureHandler();

	@Override
	public void drawContent(Canvas canvas, MapView mapView, boolean shadow) {
		gestureHandler.getCount();
	}
	/**
	 * Orders Integer values ascending by their natural order.
	 */
	class ItemGestureHandler implements Comparator<Integer>{
		

		public boolean handleTap(GeoPoint p, MapView mapView) {
			return false;
		}

		public boolean handleLongPress(GeoPoint p, MapView mapView) {
			return false;
		}

		public int getCount() {
			return 0;
		}

		@Override
		public int compare(Integer lhs, Integer rhs) {
			return lhs.compareTo(rhs);
		}
	}
}
