/*
 * Tests the shake screen: a fake accelerometer is installed before the activity starts, two
 * readings make a shake, the screen writes a shake time into the user's store row, and after a
 * delayed request it lists the others who shook recently or toasts that none were found. The
 * shaketime field in the store is the state each test prepares.
 */
package com.yf.bangchuang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Context;
import android.os.Looper;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.ServerTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

/** Shaking the phone lists the people who shook at the same time. */
public class ShakeActivityTest extends ServerTestBase {

	/**
	 * One sensor instance serves both registration and the events, so events reach the listener
	 * registered for it.
	 */
	private final Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/** The phone has an accelerometer; the screen starts listening to it. */
	private ShakeActivity launch(String uid) {
		BaseApplication.loginUserModel.setUID(uid);
		// the phone plays the shake sound
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<ShakeActivity> c = Robolectric.buildActivity(ShakeActivity.class);
		// The sensor is added before setup(), since the screen registers its listener while
		// starting.
		shadowOf((SensorManager) c.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(acc);
		return c.setup().get();
	}

	private void shake(ShakeActivity a) throws Exception {
		SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		// A resting reading followed by a large jump, (0, 0, 9.8) then (30, 30, -20), with real
		// time between them, is what counts as a shake.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setTimestamp(1)
				.setValues(new float[] {0, 0, 9.8f}).build());
		Thread.sleep(100); // the detector reads the wall clock
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(acc).setTimestamp(2)
				.setValues(new float[] {30, 30, -20}).build());
		// the upload runs, then the list is asked for six seconds later
		waitFor(() -> server.store().user(BaseApplication.loginUserModel.getUID()).has("shaketime"));
		// Advancing the main looper 7 seconds passes the six-second delay before the list is
		// requested.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
	}

	@Test
	public void shakeFindsOthersWhoShook() throws Exception {
		// User 2 shook just now, so user 1's shake finds exactly that one user.
		server.store().user("2").addProperty("shaketime", String.valueOf(System.currentTimeMillis()));
		final ShakeActivity a = launch("1");
		shake(a);
		waitFor(() -> a.userAdapter != null);
		assertEquals(1, a.users.size());
		assertEquals("lisi", a.users.get(0).getUsername());
	}

	@Test
	public void nobodyShookAtTheSameTime() throws Exception {
		// With no other user holding a shaketime, user 3's shake matches nobody.
		server.store().user("2").remove("shaketime");
		server.store().user("1").remove("shaketime");
		final ShakeActivity a = launch("3");
		shake(a);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().startsWith("抱歉，暂时没有找到"));
	}
}
