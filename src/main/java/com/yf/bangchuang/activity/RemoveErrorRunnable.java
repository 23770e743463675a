package com.yf.bangchuang.activity;

import android.widget.Toast;

/**
 * Shows the failure text followed by the exception message.
 */
class RemoveErrorRunnable implements Runnable {
	final RemoveUserTask task;
	private final String st10;
	private final Exception e;

	RemoveErrorRunnable(RemoveUserTask removeUserTask, String string, Exception e2) {
		task=removeUserTask;
		st10 = string;
		e = e2;
	}

	@Override
	public void run() {
		// A null message appears as "null".
		Toast.makeText(task.parent.adapter.activity.getApplicationContext(),
			st10 + e.getMessage(), Toast.LENGTH_LONG).show();
	}
}
