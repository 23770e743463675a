/*
 * Run on the UI thread after group creation throws. It hides the loading indicator and toasts a
 * "group creation failed" message followed by the exception's localized message.
 */
package com.yf.bangchuang.activity;

class CreateGroupErrorRunnable implements Runnable {
	CreateGroupErrorRunnable(CreateGroupRunnable createGroupRunnable, com.easemob.exceptions.EaseMobException e) {
		owner = createGroupRunnable;
		this.error = e;
	}

	final CreateGroupRunnable owner;

	private final com.easemob.exceptions.EaseMobException error;

	public void run() {
		owner.activity.hideLoading();
		owner.activity.showToast("创建群组失败" + error.getLocalizedMessage());
	}
}
