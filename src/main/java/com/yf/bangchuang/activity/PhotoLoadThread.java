/*
 * Decodes the saved profile photo off the UI thread and shows it in the image view of whichever
 * screen built it. Each constructor sets one activity and leaves the other null, and run checks
 * registerActivity first. The photo path comes from the "photoUrl" entry in the "userInfo"
 * preferences, with null passed to PhotoHelper.getPhoto when no entry exists.
 */
package com.yf.bangchuang.activity;

import android.content.Context;
import android.graphics.Bitmap;
import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.utils.PhotoHelper;

class PhotoLoadThread extends Thread {
	final OtherMoreActivity activity;
	final RegisterTActivity registerActivity;

	PhotoLoadThread(OtherMoreActivity otherMoreActivity) {
		super();
		activity = otherMoreActivity;
		registerActivity = null;
	}

	PhotoLoadThread(RegisterTActivity registerTActivity) {
		super();
		activity = null;
		registerActivity = registerTActivity;
	}

	public void run() {
		// Decoded here; shown on the UI thread, the only one that may touch the views.
		if (registerActivity != null) {
			final Bitmap photo = PhotoHelper.getPhoto(BaseApplication.getApp().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("photoUrl", null));
			registerActivity.runOnUiThread(new Runnable() {
				public void run() {
					registerActivity.avatarImage.setImageBitmap(photo);
				}
			});
			return;
		}
		final Bitmap photo = PhotoHelper.getPhoto(BaseApplication
				.getApp().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString(
						"photoUrl", null));
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.photoImage.setImageBitmap(photo);
			}
		});
	}
}
