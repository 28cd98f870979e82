package com.sydedex.mapapi.map;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one map view: its host (size, zoom, rotation, the parts to refresh), the projection
 * that also holds the viewport centre, the render layer, the loaded overlays and the lifecycle that
 * switches the layers with the activity.
 */
class MapEngine {
	final MapView view;
	final MapHost host;
	final MapHost viewState;
	final MapHost mapView;
	final TileProjection projection;
	final TileProjection viewport;
	final MapLayerHost layerView;
	final RenderLayer renderLayer = new RenderLayer();
	final OverlayHolder overlays = new OverlayHolder();
	final OverlayHolder overlayHolder = overlays;
	final Size bounds = new Size();
	final Lifecycle lifecycle = new Lifecycle();
	final MapController controller;

	MapEngine(MapView view, Context context) {
		this.view = view;
		host = viewState = mapView = new MapHost();
		projection = viewport = new TileProjection(host);
		projection.applyConfig();
		host.zoom = projection.defaultZoom;
		layerView = new MapLayerHost(context, this);
		controller = new MapController(this);
	}

	int clampZoom(int zoom) {
		return Math.max(projection.minZoom, Math.min(projection.maxZoom, zoom));
	}

	/** The size of the content the view must show, in pixels; 0 when there is none. */
	static class Size {
		int width;
		int height;

		int getWidth() {
			return width;
		}

		int getHeight() {
			return height;
		}
	}

	/** Redraws the map layer; zooming while a zoom animation scales it. */
	class RenderLayer {
		boolean zooming = false;

		void invalidate(boolean now) {
			if (now) {
				layerView.invalidate();
			} else {
				layerView.postInvalidate();
			}
		}

		void redraw() {
			zooming = false;
			layerView.forceStep();
		}
	}

	/** The overlays whose content the engine loads. */
	class OverlayHolder {
		final List<OverlayItem2> items = new ArrayList<OverlayItem2>();

		void refresh() {
			host.refresh(false, true, true);
		}
	}

	/** The view side of the engine. */
	class MapHost {
		int rotateAngle = 0;
		int zoom;
		private final List<Refreshable> refreshables = new ArrayList<Refreshable>();

		MapView getMapView() {
			return view;
		}

		MapView getView() {
			return view;
		}

		int getZoom() {
			return zoom;
		}

		void setZoom(int zoom) {
			this.zoom = clampZoom(zoom);
			refresh(false, true, true);
		}

		int getMinZoom() {
			return projection.minZoom;
		}

		int getMaxZoom() {
			return projection.maxZoom;
		}

		int getWidth() {
			return view.getWidth();
		}

		int getHeight() {
			return view.getHeight();
		}

		int getViewWidth() {
			return view.getWidth();
		}

		int getViewHeight() {
			return view.getHeight();
		}

		synchronized void addRefreshable(Refreshable refreshable) {
			refreshables.add(refreshable);
		}

		synchronized void removeRefreshable(Refreshable refreshable) {
			refreshables.remove(refreshable);
		}

		void refresh() {
			layerView.postInvalidate();
		}

		/** Lets every registered part update, then redraws. */
		void refresh(boolean animate, boolean refresh, boolean draw) {
			List<Refreshable> copy;
			synchronized (this) {
				copy = new ArrayList<Refreshable>(refreshables);
			}
			for (Refreshable r : copy) {
				r.update(animate, refresh, draw);
			}
			layerView.postInvalidate();
		}

		synchronized List<BaseLayer> layers() {
			List<BaseLayer> layers = new ArrayList<BaseLayer>();
			for (Refreshable r : refreshables) {
				if (r instanceof BaseLayer) {
					layers.add((BaseLayer) r);
				}
			}
			return layers;
		}
	}

	/** Follows the activity: layers work only while it is resumed. */
	class Lifecycle {
		void onResume() {
			for (BaseLayer layer : host.layers()) {
				layer.enable();
			}
			host.refresh(false, true, true);
		}

		void onPause() {
			for (BaseLayer layer : host.layers()) {
				layer.suspend();
			}
		}

		void onRestart() {
			host.refresh();
		}

		void onStop() {
			for (BaseLayer layer : host.layers()) {
				layer.disable();
			}
		}

		void onDestroy() {
			for (BaseLayer layer : host.layers()) {
				layer.destroy();
			}
			overlays.items.clear();
		}
	}
}
