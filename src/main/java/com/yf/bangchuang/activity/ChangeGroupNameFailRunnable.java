/*
 * Runs on the UI thread when renaming the group fails, closing the progress dialog and showing the
 * failure text as a short toast.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

class ChangeGroupNameFailRunnable implements Runnable {
	
	ChangeGroupNameRunnable	task;
	private final String	errorMessage;

	ChangeGroupNameFailRunnable(
			ChangeGroupNameRunnable task,
			String errorMessage) {
		this.task = task;
		this.errorMessage = errorMessage;
	}

	public void run() {
		task.activity.progressDialog.dismiss();
		Toast.makeText(task.activity.getApplicationContext(), errorMessage,
				Toast.LENGTH_SHORT).show();
	}
}
