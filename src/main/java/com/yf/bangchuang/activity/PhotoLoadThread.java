package com.yf.bangchuang.activity;

import com.yf.bangchuang.BaseApplication;
import com.yf.bangchuang.utils.PhotoHelper;

class PhotoLoadThread extends Thread {
	final OtherMoreActivity activity;

	PhotoLoadThread(OtherMoreActivity AndroidView) {
		super();
		activity = AndroidView;
	}

	/**
	 * If nothing was saved under "photoUrl" in "userInfo", null is passed to PhotoHelper.getPhoto.
	 */
	public void run() {
		activity.photoImage.setImageBitmap(PhotoHelper.getPhoto(BaseApplication
				.getApp().getSharedPreferences("userInfo", 0).getString(
						"photoUrl", null)));
	}
}
