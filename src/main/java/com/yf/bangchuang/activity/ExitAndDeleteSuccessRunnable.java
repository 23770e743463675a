/*
 * After the group is deleted, this closes the progress dialog, finishes the details screen with
 * RESULT_OK and also finishes ChatActivity when its instance is set.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;

class ExitAndDeleteSuccessRunnable implements Runnable {
	
	ExitAndDeleteGroupRunnable	task;

	ExitAndDeleteSuccessRunnable(ExitAndDeleteGroupRunnable task) {
		this.task = task;
	}

	public void run() {
		task.activity.progressDialog.dismiss();
		task.activity.setResult(Activity.RESULT_OK);
		task.activity.finish();
		if (ChatActivity.instance != null)
			ChatActivity.instance.finish();
	}
};
