package com.yf.bangchuang.activity;

/**
 * Runs on the UI thread after the chat account was created and continues with insertHxId.
 */
class AccountCreatedCallback implements Runnable {
	final HxAccountCreateTask task;

	AccountCreatedCallback(HxAccountCreateTask task) {
		this.task = task;
	}

	public void run() {
		task.activity.insertHxId();
	}
}
