/*
 * Drives overlay items on background threads and then pushes the results to the view. A one-thread
 * pool runs fetchTask, which calls fetch on each active item, and a two-thread pool runs
 * renderTask, which calls render on each non-null item. Each task re-reads the engine's overlay
 * list and swallows exceptions from items, so one failing item does not end the pass. update lets
 * every item collect keys and then asks the host to redraw. destroy unregisters from the host and
 * joins both pools before dropping its references.
 */
package com.sydedex.mapapi.map;

import android.content.Context;

import java.util.ArrayList;

class OverlayLoader extends BaseLayer implements Refreshable {
	WorkerThreadPool fetchPool = null;
	WorkerThreadPool renderPool = null;

	WorkerThreadPool.TaskCallback fetchTask = new WorkerThreadPool.TaskCallback() {

		@Override
		public void execute() {
			if (engine == null) {
				return;
			}
			if (engine.overlays == null) {
				return;
			}
			if (engine.overlays.items == null) {
				return;
			}
			int cnt = engine.overlays.items.size();
			if (cnt <= 0) {
				return;
			}
			// cnt is read once before the loop, so items added during a pass are not fetched until
			// the next pass.
			for (int i = 0; i < cnt; ++i) {
				if (engine == null) {
					return;
				}
				if (engine.overlays == null) {
					return;
				}
				if (engine.overlays.items == null) {
					return;
				}
				OverlayItem2 item = engine.overlays.items.get(i);
				if (item == null) {
					continue;
				}
				if (!item.active) {
					continue;
				}
				try {
					item.fetch();
				} catch (Exception e) {
				}
			}
		}

	};

	WorkerThreadPool.TaskCallback renderTask = new WorkerThreadPool.TaskCallback() {

		@Override
		public void execute() {
			if (engine == null) {
				return;
			}
			if (engine.overlays == null) {
				return;
			}
			if (engine.overlays.items == null) {
				return;
			}
			int cnt = engine.overlays.items.size();
			if (cnt <= 0) {
				return;
			}
			for (int i = 0; i < cnt; ++i) {
				OverlayItem2 item = engine.overlays.items.get(i);
				if (item == null) {
					continue;
				}
				try {
					item.render();
				} catch (Exception e) {
				}
			}
		}

	};

	public OverlayLoader(MapEngine engine, Context context) {
		super(engine, context);
		fetchPool = new WorkerThreadPool(1, fetchTask);
		renderPool = new WorkerThreadPool(2, renderTask);
		fetchPool.startThreads();
		renderPool.startThreads();
		engine.host.addRefreshable(this);
	}

	@Override
	public void update(boolean animate, boolean refresh, boolean draw) {
		ArrayList<BackgroundStyle.TileKey> keys = new ArrayList<BackgroundStyle.TileKey>();
		int cnt = engine.overlays.items.size();
		for (int i = 0; i < cnt; ++i) {
			OverlayItem2 item = engine.overlays.items.get(i);
			if (item == null) {
				continue;
			}
			item.collectKeys(keys, refresh);
		}
		// The collected keys are thrown away; collectKeys is called for its effect on each item,
		// with the refresh flag passed through.
		keys.clear();
		if (engine.host != null) {
			if (engine.host.getView() != null) {
				engine.host.getView().postInvalidate();
				engine.host.refresh();
			}
		}
	}

	@Override
	public void suspend() {
		update(false, false, false);
		super.suspend();
	}

	@Override
	public void destroy() {
		engine.host.removeRefreshable(this);
		// Both pools are joined before engine is cleared, so no worker is still inside a task that
		// reads engine.
		renderPool.stopAndJoin();
		fetchPool.stopAndJoin();

		renderPool = null;
		fetchPool = null;
		engine = null;
		renderTask = null;
		fetchTask = null;

		super.destroy();
	}
}
