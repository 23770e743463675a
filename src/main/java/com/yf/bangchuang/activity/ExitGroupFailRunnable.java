/*
 * Runs on the UI thread when leaving the group fails, closing the progress dialog and showing a
 * long toast built from a string resource and the exception's message.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

import com.yf.bangchuang.R;

class ExitGroupFailRunnable implements Runnable {
	
	ExitGroupRunnable		task;
	private final Exception	exception;

	ExitGroupFailRunnable(ExitGroupRunnable task, Exception exception) {
		this.task = task;
		this.exception = exception;
	}

	public void run() {
		task.activity.progressDialog.dismiss();
		// Shows the resource text, a space, then the exception message.
		Toast.makeText(
				task.activity.getApplicationContext(),
				task.activity.getResources().getString(R.string.Exit_the_group_chat_failure) + " "
						+ exception.getMessage(), Toast.LENGTH_LONG).show();
	}
}
