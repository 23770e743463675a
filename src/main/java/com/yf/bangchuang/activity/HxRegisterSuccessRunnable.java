package com.yf.bangchuang.activity;

/**
 * Runs on the UI thread once the account exists, and continues with insertHxId.
 */
class HxRegisterSuccessRunnable implements Runnable {
	private final NearbyHxAccountRunnable parent;

	HxRegisterSuccessRunnable(NearbyHxAccountRunnable parent) {
		this.parent = parent;
	}

	public void run() {
		parent.activity.insertHxId();
	}
}
