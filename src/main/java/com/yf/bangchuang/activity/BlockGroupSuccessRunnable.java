/*
 * After group messages are blocked, this shows the blocked indicator and hides the unblocked one,
 * then hides the loading indicator.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class BlockGroupSuccessRunnable implements Runnable {
	
	BlockGroupMessageRunnable	task;

	BlockGroupSuccessRunnable(BlockGroupMessageRunnable task) {
		this.task = task;
	}

	public void run() {
		task.activity.blockedView.setVisibility(View.VISIBLE);
		task.activity.unblockedView.setVisibility(View.INVISIBLE);
		task.activity.hideLoading();
	}
}
