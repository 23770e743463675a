package com.yf.bangchuang.activity;

/**
 * Runs on the UI thread when account creation throws.
 */
class HxRegisterFailRunnable implements Runnable {
	private final HxAccountRegisterRunnable2 parent;

	HxRegisterFailRunnable(HxAccountRegisterRunnable2 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.activity.showToast("关注失败");
	}
}
