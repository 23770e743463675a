package com.yf.bangchuang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import bangchuang.server.Server;

import com.easemob.EMCallBack;
import com.easemob.chat.ChatServer;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.yf.bangchuang.dialog.SelectPicPopupWindow;
import com.yf.bangchuang.utils.ImageUtils;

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
		// a static path taken from the first test's app (each test has its own files dir)
		ReflectionHelpers.setStaticField(SelectPicPopupWindow.class, "avatarPath", BaseApplication.getApp().getFilesDir() + "/");
	}

	/**
	 * Robolectric runs all test classes in one class loader, so static state outlives each test:
	 * the chat stand-in's server and listeners, EventBus subscribers of screens never destroyed,
	 * the app's shared lists. Put them back as a new process starts.
	 */
	@After
	public void resetProcessState() throws Exception {
		try {
			settleTasks();
		} finally {
			resetStatics();
		}
	}

	/**
	 * The background tasks this test started end, and their results reach its screens, while its
	 * server is up: left running, they would show their results in a later test.
	 */
	protected static void settleTasks() throws Exception {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// twice: a task handed on by onPostExecute is not counted active until its thread has taken it
		for (int i = 0; i < 2; i++) {
			Thread.sleep(20);
			waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
		}
	}

	private static void resetStatics() {
		ChatServer.reset();
		for (String p : new String[] {"bangchuang.location.lat", "bangchuang.location.lon", "bangchuang.location.city",
				"bangchuang.scan.text"}) {
			System.clearProperty(p);
		}
		ReflectionHelpers.setStaticField(de.greenrobot.event.EventBus.class, "defaultInstance", null);
		BaseApplication.registerModel = new com.yf.bangchuang.model.RegisterModel();
		BaseApplication.currentUserNick = "";
		for (List<?> list : Arrays.<List<?>>asList(BaseApplication.cityModels, BaseApplication.industryModels,
				BaseApplication.vocationModels, BaseApplication.nameList, BaseApplication.wheelLabels,
				BaseApplication.pickedCities, BaseApplication.userList, BaseApplication.userListCache,
				BaseApplication.contactUsers, ImageUtils.selectedImages, ImageUtils.selectedBitmaps)) {
			list.clear();
		}
		ImageUtils.index = ImageUtils.selectedPosition = ImageUtils.selectedCount = 0;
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

	/** In the picker, the user chooses a gallery photo and crops it to this bitmap; returns the crop request. */
	protected static Intent pickAndCrop(SelectPicPopupWindow pic, Bitmap cropped) {
		pic.findViewById(R.id.btn_pick_photo).performClick();
		Intent pick = shadowOf(pic).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(pic).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(pic).getNextStartedActivityForResult().intent;
		shadowOf(pic).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		return crop;
	}

	/** The text of the last toast, plain or drawn with the app's toast layout. */
	protected static String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t != null && t.getView() != null && t.getView().findViewById(R.id.toast_text) != null) {
			return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	/** A finger taps the middle of the first view in root that shows this word, as the screen lays it out. */
	protected static void tapWord(android.view.View root, String word) {
		shadowOf(Looper.getMainLooper()).idle();
		android.view.View w = withText(root, word);
		int[] at = new int[2];
		w.getLocationInWindow(at);
		long t = android.os.SystemClock.uptimeMillis();
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP })
			root.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, at[0] + w.getWidth() / 2f, at[1] + w.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first view under root whose text is exactly text, or null. */
	protected static android.view.View withText(android.view.View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				android.view.View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** The stand-in holds that user uid follows user attentionid. */
	protected static void addFollow(String uid, String attentionid) {
		com.google.gson.JsonObject follow = new com.google.gson.JsonObject();
		follow.addProperty("uid", uid);
		follow.addProperty("attentionid", attentionid);
		server.store().insert("follows", "followid", follow);
	}

	/** The user's account on the chat server, made at registration. */
	protected static void chatAccount(String hxid) {
		try {
			EMChatManager.getInstance().createAccountOnServer(hxid, BaseApplication.getApp().getBangChuangHX());
		} catch (EaseMobException e) {
			// made earlier in this test
		}
	}

	/** Logs the chat account in, made first if it is missing; a failed login fails the test. */
	protected static void chatLogin(String hxid) {
		chatAccount(hxid);
		EMChatManager.getInstance().login(hxid, BaseApplication.getApp().getBangChuangHX(), new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}

			public void onProgress(int progress, String status) {
			}
		});
	}
}
