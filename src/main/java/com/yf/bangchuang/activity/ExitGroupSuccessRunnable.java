/*
 * After leaving the group, this closes the progress dialog, finishes the details screen with
 * RESULT_OK and finishes ChatActivity too when its instance is set.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;

class ExitGroupSuccessRunnable implements Runnable {
	
	ExitGroupRunnable	task;

	ExitGroupSuccessRunnable(ExitGroupRunnable task) {
		this.task = task;
	}

	public void run() {
		task.activity.progressDialog.dismiss();
		task.activity.setResult(Activity.RESULT_OK);
		task.activity.finish();
		if (ChatActivity.instance != null)
			ChatActivity.instance.finish();
	}
}
