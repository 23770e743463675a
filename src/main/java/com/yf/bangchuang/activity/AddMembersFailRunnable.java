/*
 * Runs on the UI thread after adding or inviting group members throws: it closes the progress
 * dialog and shows a long toast of the failure text followed by the exception's message.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

class AddMembersFailRunnable implements Runnable {
	
	AddMembersRunnable		task;
	private final String	errorMessage;
	private final Exception	exception;

	AddMembersFailRunnable(AddMembersRunnable task, String errorMessage, Exception exception) {
		this.task = task;
		this.errorMessage = errorMessage;
		this.exception = exception;
	}

	public void run() {
		// The text and the exception message are joined directly.
		task.activity.progressDialog.dismiss();
		Toast.makeText(task.activity.getApplicationContext(), errorMessage + exception.getMessage(), Toast.LENGTH_LONG)
				.show();
	}
}
