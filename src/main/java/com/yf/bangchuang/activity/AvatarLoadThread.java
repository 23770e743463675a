package com.yf.bangchuang.activity;

import android.content.Context;
import android.graphics.Bitmap;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.utils.PhotoHelper;

/**
 * Shows the photo whose path is stored under "photoUrl" in the userInfo preferences. If the key is
 * missing, null is passed to PhotoHelper.getPhoto.
 */
class AvatarLoadThread extends Thread {
		final ZCKJActivity activity;

		AvatarLoadThread(ZCKJActivity activity) {
			super();
			this.activity = activity;
		}

		public void run() {
			// Decoded here; shown on the UI thread, the only one that may touch the view.
			final Bitmap photo = PhotoHelper
					.getPhoto(BaseApplication.getApp()
							.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
							.getString("photoUrl", null));
			activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.cardImage.setImageBitmap(photo);
				}
			});
		}
	}
