/*
 * Drives the picture picker activity through a pick and crop, then checks the avatar path it
 * writes to the shared register model. The first test loads the picture back from the server by
 * that path. The second points the server setting elsewhere, waits for the upload's threads and
 * checks that nothing changed.
 */
package com.yf.bangchuang.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.MainActivity;
import com.yf.bangchuang.MainHandler;
import com.yf.bangchuang.ServerTestBase;

/** A picked and cropped picture goes up, and the path the server answers loads it back. */
public class PicUploadTaskTest extends ServerTestBase {

	@Test
	public void uploadedPictureLoadsBackFromItsPath() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), SelectPicPopupWindow.class);
		SelectPicPopupWindow pic = Robolectric.buildActivity(SelectPicPopupWindow.class,
				start.putExtra("requestCode", 10)).setup().get();
		pickAndCrop(pic, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
		waitFor(() -> BaseApplication.registerModel.getAvater() != null);

		String path = BaseApplication.registerModel.getAvater();
		// Getting back a 40 by 20 picture shows that the stored path names the uploaded image and
		// not some other one.
		Bitmap loaded = ImageLoader.getInstance().loadImageSync(BaseApplication.getApp().getServerUrl() + path);
		assertEquals(40, loaded.getWidth());
		assertEquals(20, loaded.getHeight());
	}

	/** The Mine tab's avatar: an upload the server never takes keeps the avatar the user had. */
	@Test
	public void failedUploadKeepsTheOldAvatarAndSendsNothing() throws Exception {
		BaseApplication.registerModel.setAvater("Uploads/pic/old.jpg");
		SelectPicPopupWindow pic = Robolectric.buildActivity(SelectPicPopupWindow.class).setup().get();
		pic.handler = new MainHandler(Robolectric.buildActivity(MainActivity.class).get());
		// Threads alive before the pick are skipped when joining, so only the ones the pick
		// started are waited for.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		System.setProperty(BaseApplication.SERVER_PROPERTY, "http://127.0.0.1:1/");
		try {
			pickAndCrop(pic, Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
			// the picker's thread starts the upload's thread: wait for both to end
			for (int i = 0; i < 2; i++) {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					// Unnamed threads get default names starting with Thread-, and each join waits
					// at most ten seconds.
					if (!before.contains(t) && t.getName().startsWith("Thread-")) t.join(10000);
				}
			}
		} finally {
			// This runs in finally so that later tests reach the test server even if the pick
			// throws.
			System.setProperty(BaseApplication.SERVER_PROPERTY, server.baseUrl());
		}
		assertEquals("Uploads/pic/old.jpg", BaseApplication.registerModel.getAvater());
		assertFalse(pic.handler.hasMessages(2));
	}
}
