/*
 * Runs on the UI thread after removing a member fails. It shows a long toast that joins the
 * failure text with the exception's message.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

class RemoveErrorRunnable implements Runnable {
	/**
	 * The task link is used only to reach the activity for an application context.
	 */
	final RemoveUserTask task;
	private final String deleteFailedText;
	private final Exception e;

	RemoveErrorRunnable(RemoveUserTask removeUserTask, String deleteFailedText, Exception e) {
		task=removeUserTask;
		this.deleteFailedText = deleteFailedText;
		this.e = e;
	}

	@Override
	public void run() {
		// A null message appears as "null".
		Toast.makeText(task.parent.adapter.activity.getApplicationContext(),
			deleteFailedText + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
