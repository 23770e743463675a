package com.yf.bangchuang.activity;

/**
 * Runs on the UI thread when account creation throws.
 */
class HxRegisterFailRunnable implements Runnable {
	private final NearbyHxAccountRunnable parent;

	HxRegisterFailRunnable(NearbyHxAccountRunnable parent) {
		this.parent = parent;
	}

	public void run() {
		parent.activity.showToast("关注失败");
	}
}
