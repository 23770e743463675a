/*
 * Calls the activity's onRegisterSuccess on the UI thread once chat account creation succeeds,
 * reaching the activity through the register task.
 */
package com.yf.bangchuang.activity;

class RegisterSuccessRunnable implements Runnable {

	final HxAccountRegisterRunnable registerTask;

	RegisterSuccessRunnable(HxAccountRegisterRunnable registerTask) {
		this.registerTask = registerTask;
	}

	public void run() {
		this.registerTask.activity.onRegisterSuccess();
	}
}
