/*
 * Runs on the UI thread after a user is blocked: it reloads the member list, closes the progress
 * dialog and shows the success text as a short toast.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

class BlockUserSuccessRunnable implements Runnable {

	BlockUserRunnable task;
	private final String successMessage;

	BlockUserSuccessRunnable(BlockUserRunnable task, String successMessage) {
		this.task = task;
		this.successMessage = successMessage;
	}

	public void run() {

		task.activity.refreshMembers();
		task.activity.progressDialog.dismiss();
		Toast.makeText(task.activity.getApplicationContext(), successMessage,
				Toast.LENGTH_SHORT).show();
	}
}
