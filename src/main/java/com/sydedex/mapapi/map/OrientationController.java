/*
 * Layer that switches orientation sensor updates on and off: enable registers the listener for the
 * default orientation sensor at game rate and disable unregisters it. While the listener is null,
 * both calls do nothing.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class OrientationController extends BaseLayer
{
	private SensorEventListener listener = null;
	private Sensor        sensor;
	private SensorManager sensorManager;

	public OrientationController(MapEngine engine, Context context)
	{
		super(engine, context);
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// getDefaultSensor returns null on a device without this sensor.
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	}

	private void unregister()
	{
		// Any exception from the sensor manager is swallowed.
		if (listener != null)
			try { sensorManager.unregisterListener(listener); } catch(Exception e) {}
	}
	
	private boolean register()
	{
		// A failed registration, or one that throws, yields false.
		if (listener != null)
			try { return sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_GAME); } catch(Exception e) {}
		return false;
	}
	
	@Override
	public void enable()
	{
		// The boolean result of registering is discarded.
		register();
	}
	
	@Override
	public void disable()
	{
		unregister();
	}
}
