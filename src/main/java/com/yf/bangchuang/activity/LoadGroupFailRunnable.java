/*
 * Hides the loading view on the UI thread when fetching the group from the server fails.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class LoadGroupFailRunnable implements Runnable {
	LoadGroupRunnable	task;

	LoadGroupFailRunnable(LoadGroupRunnable task) {
		this.task = task;
	}

	public void run() {
		task.activity.loadingView.setVisibility(View.INVISIBLE);
	}
}
