/*
 * Shows a failure toast on the UI thread when HxAccountCreateTask's account creation throws.
 */
package com.yf.bangchuang.activity;

class AccountCreateFailedCallback implements Runnable {
	final HxAccountCreateTask task;

	AccountCreateFailedCallback(HxAccountCreateTask task) {
		this.task = task;
	}

	public void run() {
		task.activity.showToast("关注失败");
	}
}
