/*
 * Runs on the UI thread when blocking a user fails: it closes the activity's progress dialog and
 * shows the failure text as a short toast.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

class BlockUserFailRunnable implements Runnable {

	BlockUserRunnable task;
	private final String errorMessage;

	BlockUserFailRunnable(BlockUserRunnable task, String errorMessage) {
		this.task = task;
		this.errorMessage = errorMessage;
	}

	public void run() {
		task.activity.progressDialog.dismiss();
		Toast.makeText(task.activity.getApplicationContext(), errorMessage,
				Toast.LENGTH_SHORT).show();
	}
}
