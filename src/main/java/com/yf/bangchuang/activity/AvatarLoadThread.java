package com.yf.bangchuang.activity;

import android.content.Context;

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
			activity.cardImage.setImageBitmap(PhotoHelper
					.getPhoto(BaseApplication.getApp()
							.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
							.getString("photoUrl", null)));
		}
	}
