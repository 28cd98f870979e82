/*
 * Base Activity that keeps the MapViews registered through addMapView and, after each superclass
 * lifecycle call, forwards that callback to each listed view's MapEngine lifecycle, skipping null
 * views and engines. addMapView counts the view in SdkState.activeMapViews and initialises it with
 * the context, key and type; onDestroy undoes this per view by detaching child backgrounds,
 * destroying the engine and the view, removing it from the list and decrementing the counter.
 */
package com.sydedex.mapapi.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sydedex.mapapi.core.SdkState;

import java.util.ArrayList;

/**
 * 显示{@link com.sydedex.mapapi.map.MapView MapView}的Activity的基类。 
 * 它在Activity的生命周期中管理所添加的MapView实例的状态。
 */
public abstract class MapActivity extends Activity {
	private ArrayList<MapView> mapViews = new ArrayList<MapView>();
	
	private int version = 2;

	int getVersion(){
		return version;
	}
	
	boolean ready = false;
	
  @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}
	
  /**
   * 在创建处理期间调用。用于初始化Activity。
   */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Activity结束之前调用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		int count = mapViews.size();
		for (int i = 0; i < count; i++) {
			// Always reads and later removes index 0, so the list shrinks from the front while
			// count fixes the number of passes.
			MapView mapView = mapViews.get(0);
			
			if (mapView != null) {
				final int N = mapView.getChildCount();
				 for (int j = 0; j < N; j++) {
		             if (mapView.getChildAt(j) != null) {
		            	 // Clearing each background's callback and then the child's background
		            	 // detaches the drawables from the views before they are destroyed.
		            	 if (mapView.getChildAt(j).getBackground() != null){
		            		 mapView.getChildAt(j).getBackground().setCallback(null);
		            	 }
		               mapView.getChildAt(j).setBackgroundDrawable(null);
		             }
		         }				
				MapEngine engine = mapView.getMapEngine();
				if (engine != null) {
					engine.lifecycle.onDestroy();
				}
				mapView.destroy();

				mapViews.remove(0);
				SdkState.activeMapViews--;
			}

		}
		// Requests a collection once the views are torn down.
		System.gc();
	}
	
	/**
	 * 已启动的Activity收到新的{@link Intent}对象
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	/**
	 * Activity暂停。
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		int count = mapViews.size();
		for (int i = 0; i < count; i++) {
			MapView mapView = mapViews.get(i);
			
			if (mapView != null) {
				MapEngine engine = mapView.getMapEngine();
				if (engine != null) {
					engine.lifecycle.onPause();
				}

			}

		}
	}
	
	/**
	 * 用户在停止后返回。在onStop后出现。
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		
		int count = mapViews.size();
		for (int i = 0; i < count; i++) {
			MapView mapView = mapViews.get(i);
			
			if (mapView != null) {
				MapEngine engine = mapView.getMapEngine();
				if (engine != null) {
					engine.lifecycle.onRestart();
				}
			}

		}
	}
	
	/**
	 * Activity恢复。在onCreate和onPause之后出现。
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		
		int count = mapViews.size();
		for (int i = 0; i < count; i++) {
			MapView mapView = mapViews.get(i);
			
			if (mapView != null) {
				MapEngine engine = mapView.getMapEngine();
				if (engine != null) {
					engine.lifecycle.onResume();
				}
			}

		}

	}
	
	/**
	 * Activity停止。
	 */
	@Override
	protected void onStop() {
		super.onStop();

		int count = mapViews.size();
		for (int i = 0; i < count; i++) {
			MapView mapView = mapViews.get(i);

			if (mapView != null) {
				MapEngine engine = mapView.getMapEngine();
				if (engine != null){
					engine.lifecycle.onStop();
				}
				
			}

		}

	}
	
	/**
	 * 向子类添加mapView对象
	 * 
	 * @param mapView  指定要添加的mapView
	 * @param context  activity内容
	 * @param key  key值
	 */
	void addMapView(MapView mapView,Context context, String key,String type) {
		SdkState.activeMapViews++;
		// init runs before the view joins the list, so lifecycle callbacks reach only views that
		// were initialised.
		mapView.init(context, key,type);
		mapViews.add(mapView);
	}
}
