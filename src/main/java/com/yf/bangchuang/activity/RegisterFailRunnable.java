/*
 * Shows a failure toast on the UI thread after chat account creation throws, reaching the activity
 * through the register task.
 */
package com.yf.bangchuang.activity;

class RegisterFailRunnable implements Runnable {

	final HxAccountRegisterRunnable registerTask;

	RegisterFailRunnable(HxAccountRegisterRunnable registerTask) {
		this.registerTask = registerTask;
	}

	public void run() {
		this.registerTask.activity.showToast("关注失败");
	}
}
