package com.yf.bangchuang;

import android.os.Handler;
import android.os.Message;

class ApkDownloadHandler extends Handler {
	final MainActivity activity;

	ApkDownloadHandler(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: // progress update
			// The bar is set from downloadProgress, not from the message contents.
			activity.updateProgress.setProgress(activity.downloadProgress);
			break;
		case 2: // install
			activity.installApk();
			break;
		}
	}
}
