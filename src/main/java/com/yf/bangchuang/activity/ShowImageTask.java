package com.yf.bangchuang.activity;

import com.easemob.EMCallBack;

/**
 * Follows the download of a big image: the progress goes into the dialog, and at the end the
 * image is shown, or the error image.
 */
class ShowImageTask implements EMCallBack {
	final ShowBigImage activity;
	private final String progressText;

	ShowImageTask(ShowBigImage activity, String progressText) {
		this.activity = activity;
		this.progressText = progressText;
	}

	public void onSuccess() {
		activity.runOnUiThread(new ImageScaleRunnable(this));
	}

	public void onError(int code, String message) {
		activity.runOnUiThread(new ImageLoadFailedRunnable(this));
	}

	public void onProgress(int progress, String status) {
		activity.runOnUiThread(new ProgressMessageRunnable(this, progressText, progress));
	}
}
