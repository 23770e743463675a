package com.yf.bangchuang.activity;

import android.content.Context;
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

	/**
	 * If nothing was saved under "photoUrl" in "userInfo", null is passed to PhotoHelper.getPhoto.
	 */
	public void run() {
		if (registerActivity != null) {
			registerActivity.avatarImage.setImageBitmap(PhotoHelper.getPhoto(BaseApplication.getApp().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("photoUrl", null)));
			return;
		}
		activity.photoImage.setImageBitmap(PhotoHelper.getPhoto(BaseApplication
				.getApp().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString(
						"photoUrl", null)));
	}
}
