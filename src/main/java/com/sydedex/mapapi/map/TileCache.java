/*
 * Fixed-size cache of tile bitmaps held in the slots of entries and found by string key. put fills
 * a slot either by decoding image bytes or by drawing line lists onto a new 256x256 bitmap, taking
 * a never-used slot first, then the first invalid one, then evicting the least recently used.
 * indexOfKey returns the slot of a valid matching entry and refreshes its use time, and getBitmap
 * reads a slot's bitmap. Eviction and expiry only mark entries invalid; their bitmaps are recycled
 * when put reuses the slot or by recycleAll.
 */
package com.sydedex.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

/**
 * 图块缓存。
 * 
 */
class TileCache {
	protected final TileEntry[] entries;
	protected final TileEntry[] scratch;
	protected final int capacity;
	protected final int subsetSize;
	private boolean autoExpire = false;
	long expireNanos = 0;
	Paint paint = null;
	Path path = null;

	public TileCache(int capacity, int subsetSize, boolean isTraffic, long expireSeconds) {
		this.capacity = capacity;
		this.subsetSize = subsetSize;
		this.autoExpire = isTraffic;
		// Seconds become nanoseconds to match nanoTime: 60 gives 60,000,000,000.
		this.expireNanos = expireSeconds * 1000000000L;

		// A capacity of zero or less leaves both arrays null.
		if (capacity > 0) {
			this.entries = new TileEntry[capacity];
			this.scratch = new TileEntry[subsetSize];
		} else {
			this.entries = null;
			this.scratch = null;
		}
	}
	
	private long nanoTime() {
		return System.nanoTime();
	}
	
	/**
	 * The empty key never matches. The scan skips invalid entries with the key and stops at the
	 * first valid entry with the key.
	 */
	protected int indexOfKey(String key) {
		if (key.equals("")) {
			return -1;
		}
		
		for (int i = 0; i < this.capacity; i++) {
			if ((this.entries[i] != null) && (this.entries[i].key.equals(key))) {
				if (!this.entries[i].valid) {
					continue;
				}
				
				// With autoExpire, an entry older than expireNanos since creation is marked
				// invalid here and reported as a miss.
				if (this.autoExpire && nanoTime() - this.entries[i].created > this.expireNanos) {
					// 过期条目
					this.entries[i].valid = false;
					return -1;
				}
				
				// A hit refreshes lastUsed so eviction treats the entry as recent.
				this.entries[i].lastUsed = nanoTime();
				
				return i;
			}
		}
		
		return -1;
	}

	protected int findFreeSlot() {
		int firstInvalid = -1;
		for (int i = 0; i < this.capacity; i++) {
			if (this.entries[i] == null) {
				// A new entry records its own index, which evictOldest later returns as the freed
				// slot.
				this.entries[i] = new TileEntry();
				this.entries[i].slot = i;
				return i;
			} else if (!this.entries[i].valid && (firstInvalid < 0)) {
				firstInvalid = i;
			}
		}
		
		return firstInvalid;
	}

	protected void recycleAll() {
		for (int i = 0; i < this.capacity; i++) {
			if (this.entries[i] != null) {
				if ((this.entries[i].bitmap != null) && (!this.entries[i].bitmap.isRecycled())) {
					this.entries[i].bitmap.recycle();
				}
				this.entries[i].bitmap = null;
			}
		}
	}

	protected Bitmap getBitmap(int slot) {
		if ((slot < 0) || (slot >= this.capacity)) {
			return null;
		}
		
		if (this.entries[slot] == null) {
			return null;
		}
		
		return this.entries[slot].bitmap;
	}

	protected synchronized int put(byte[] data, List<PointPath> points, String key) {
		// Returns -1 when both inputs are null, no slot can be freed, or no bitmap results; a
		// decode that runs out of memory leaves bitmap null and so also yields -1.
		if (data == null && points == null) {
			return -1;
		}
		
		int slot = this.findFreeSlot();
		if (slot < 0) {
			slot = this.evictOldest();
		}
		if (slot < 0) {
			return -1;
		}
		
		if (this.entries == null) {
			return -1;
		}
		
		// The slot may hold an expired or evicted entry, so its old bitmap is recycled and its
		// segments dropped before reuse.
		if (this.entries[slot] != null) {
			if ((this.entries[slot].bitmap != null)
					&& !this.entries[slot].bitmap.isRecycled()) {
				this.entries[slot].bitmap.recycle();
				this.entries[slot].bitmap = null;
			}
			if (this.entries[slot].segments != null) {
				this.entries[slot].segments.clear();
				this.entries[slot].segments = null;
			}
		}
		
		if (data != null) {
			try {
				this.entries[slot].bitmap = BitmapFactory.decodeByteArray(
						data, 0, data.length);
			} catch (OutOfMemoryError ex) {
			}
		} 
		
		// When both data and points are given, the drawn bitmap is the one kept.
		if (points != null) {
			this.entries[slot].bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_4444);
			drawTraffic(this.entries[slot].bitmap, points);
		}
		
		if ((this.entries[slot].bitmap == null)
				&& (this.entries[slot].segments == null)) {
			return -1;
		}
		
		if (this.entries[slot] != null) {
			this.entries[slot].valid = true;
			this.entries[slot].key = key;
			this.entries[slot].lastUsed = nanoTime();
			// created is stamped only with autoExpire, the only case indexOfKey reads it.
			if (this.autoExpire) {
				this.entries[slot].created = nanoTime();
			}
		}
		
		return slot;
	}

	/**
	 * put calls this only when findFreeSlot found no null and no invalid slot, so every entry here
	 * is non-null.
	 */
	protected int evictOldest() {
		for (int i = 0; i < this.subsetSize; i++) {
			this.scratch[i] = null;
		}

		for (int i = 0; i < this.capacity; i++) {
			TileEntry entry = this.entries[i];
			// Insertion into a buffer kept ascending by lastUsed: an entry carries down, swapping
			// past newer ones, and falls off the end if subsetSize older ones are held. With
			// subsetSize 2 and lastUsed 30, 10, 20 the buffer becomes [10,30] and then [10,20].
			for (int j = 0; j < this.subsetSize; j++) {
				if (this.scratch[j] == null) {
					this.scratch[j] = entry;
					break;
				} else if (this.scratch[j].lastUsed > entry.lastUsed) {
					TileEntry tmp = this.scratch[j];
					this.scratch[j] = entry;
					entry = tmp;
				}
			}
		}

		int evictedSlot = -1;
		// Every buffered entry is invalidated, freeing further slots for later puts, and the
		// oldest one's slot is returned.
		for (int j = 0; j < this.subsetSize; j++) {
			if (this.scratch[j] != null) {
				this.scratch[j].valid = false;
				if (evictedSlot < 0) {
					evictedSlot = this.scratch[j].slot;
				}
			}
		}

		return evictedSlot;
	}

	/**
	 * Draws each PointPath as one stroked polyline 5 wide onto bmp via BitmapCanvas; paint and
	 * path are built on first use and reused across calls, with path reset after each line.
	 * pointCount 1, 2 or 3 picks the colour; any other value keeps the colour paint last had.
	 */
	private	void drawTraffic(Bitmap bmp, final List<PointPath> points) {
	    CanvasPainter canvasPainter = new CanvasPainter(){

			@Override
			public void draw(Canvas canvas) {
				if (paint == null) {
					paint = new Paint();
					paint.setStyle(Paint.Style.STROKE);
					paint.setDither(true);
					paint.setAntiAlias(true);
					paint.setStrokeJoin(Paint.Join.ROUND);
					paint.setStrokeCap(Paint.Cap.ROUND);
				}
				
				if (path == null) {
					path = new Path();
				}
				
				int size = points.size();
				//循环画线
				for(int i = 0; i < size; i++){
					PointPath pp = points.get(i);
					paint.setStrokeWidth(5);				
					int pointCount = pp.pointCount;
					//设置颜色
					if(pointCount == 1){
						paint.setColor(Color.rgb(206, 48, 41));
					}else if(pointCount == 2){
						paint.setColor(Color.rgb(222, 178, 8));
					}else if(pointCount == 3){
						paint.setColor(Color.rgb(41, 150, 8));//rgba(41,150,8,1)
					}			
					//获取本线的所有点
					List<PointF> ps = pp.points;
					int pCount = ps.size();
					//是否是开始点
				    boolean first = true;
					for(int j = 0; j < pCount; j++){
						PointF p = ps.get(j);
						if(first){
							path.moveTo(p.x, p.y);
							first = false;
						}else{
							path.lineTo(p.x, p.y);
						}
					}				
				    canvas.drawPath(path, paint);
					path.reset();
				}
			}
	   		    	
	    };
	    
		BitmapCanvas bc = new BitmapCanvas(null);
		bc.setBitmap(bmp);
		bc.draw(canvasPainter);
	}
	
	class TileEntry {
		Bitmap bitmap = null;
		String key = "";
		boolean valid = false;
		long lastUsed = 0;
		/**
		 * slot is the entry's own index in entries; lastUsed and created hold System.nanoTime
		 * readings.
		 */
		int slot = -1;
		long created = 0;

		List<PointPath> segments = null;
	}
	
}
