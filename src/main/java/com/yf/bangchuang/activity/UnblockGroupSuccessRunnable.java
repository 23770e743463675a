/*
 * After group messages are unblocked, this shows the unblocked indicator, hides the blocked one
 * and hides the loading indicator.
 */
package com.yf.bangchuang.activity;

import android.view.View;

class UnblockGroupSuccessRunnable implements Runnable {
	
	UnblockGroupMessageRunnable	task;

	UnblockGroupSuccessRunnable(UnblockGroupMessageRunnable task) {
		this.task = task;
	}

	public void run() {
		task.activity.blockedView.setVisibility(View.INVISIBLE);
		task.activity.unblockedView.setVisibility(View.VISIBLE);
		task.activity.hideLoading();
	}
}
