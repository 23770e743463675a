/*
 * Turns accelerometer readings into shake events: start() registers with the sensor service, and
 * onSensorChanged compares each reading taken at least 70 ms after the last kept one, calling the
 * listener when the scaled change is fast enough. The first reading after start() only seeds the
 * saved values.
 */
package com.yf.bangchuang.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction (and after start()) until stop(), and calls the
 * ShakeListener when the phone moves fast enough between two readings.
 */
public class ShakeDetector implements SensorEventListener {

	/** Speed, in accelerometer units per second times 10000 / interval ms, that counts as a shake. */
	private static final int SPEED_THRESHOLD = 3000;
	private static final int UPDATE_INTERVAL_MS = 70;

	private final SensorManager sensorManager;
	private ShakeListener listener;
	private float lastX, lastY, lastZ;
	/**
	 * Zero means no reading is kept yet; start() resets it so a sample from before stop() is not
	 * compared.
	 */
	private long lastTime;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void start() {
		if (sensorManager == null) {
			return;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			lastTime = 0;
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (lastTime == 0) {
			lastTime = now;
			lastX = x;
			lastY = y;
			lastZ = z;
			return;
		}
		long interval = now - lastTime;
		// Readings too close together are dropped without updating the saved values, so the next
		// one is measured against the older sample.
		if (interval < UPDATE_INTERVAL_MS) {
			return;
		}
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		lastTime = now;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Example: a change of 1.0 over 70 ms gives 1.0 / 70 * 10000, about 143, far below 3000;
		// about 21 units of change within 70 ms are needed.
		double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
		if (speed >= SPEED_THRESHOLD && listener != null) {
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
