/*
 * Runs on the UI thread when leaving and deleting the group fails: it closes the progress dialog
 * and shows a long toast of the failure text plus the exception message.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

class ExitAndDeleteFailRunnable implements Runnable {
	
	ExitAndDeleteGroupRunnable	task;
	private final String		errorMessage;
	private final Exception		exception;

	ExitAndDeleteFailRunnable(ExitAndDeleteGroupRunnable task, String errorMessage, Exception exception) {
		this.task = task;
		this.errorMessage = errorMessage;
		this.exception = exception;
	}

	public void run() {
		task.activity.progressDialog.dismiss();
		// The text and the exception message are joined with no separator.
		Toast.makeText(task.activity.getApplicationContext(), errorMessage + exception.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
