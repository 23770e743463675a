/*
 * Runs on the UI thread when unblocking group messages fails, hiding the loading indicator and
 * showing the error text as a toast.
 */
package com.yf.bangchuang.activity;

class UnblockGroupFailRunnable implements Runnable {
	
	UnblockGroupMessageRunnable	task;
	private final String		errorMessage;

	UnblockGroupFailRunnable(UnblockGroupMessageRunnable task, String errorMessage) {
		this.task = task;
		this.errorMessage = errorMessage;
	}

	public void run() {
		task.activity.hideLoading();
		task.activity.showToast(errorMessage);
	}
}
