package com.yf.bangchuang.activity;

import com.easemob.EMCallBack;
import com.yf.bangchuang.R;

/**
 * ShowVideoActivity's download callback: shows the progress, then hides the loading row and plays
 * the downloaded file.
 */
class ProgressTask implements EMCallBack {
	final ShowVideoActivity activity;

	ProgressTask(ShowVideoActivity activity) {
		this.activity = activity;
	}

	public void onSuccess() {
		activity.runOnUiThread(new ProgressHideRunnable(this));
	}

	public void onError(int code, String message) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.showToast(activity.getString(R.string.video_download_failed));
				activity.finish();
			}
		});
	}

	public void onProgress(int progress, String status) {
		activity.runOnUiThread(new SetProgressRunnable(this, progress));
	}
}
