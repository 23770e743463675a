package com.yf.bangchuang;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import bangchuang.server.Server;

/**
 * Starts the backend stand-in on a free loopback port for each test class and points the app's
 * base-URL setting at it. Tasks run on real background threads; {@link #waitFor} idles the main
 * looper until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected static Server server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Server.start(0);
		System.setProperty("bangchuang.server", server.baseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetLogin() {
		BaseApplication.loginUserModel = new com.yf.bangchuang.model.LoginUserModel();
	}

	/** Idles the main looper until the condition holds, failing after ten seconds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}
}
