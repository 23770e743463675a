/*
 * Posted to the UI thread when chat account creation throws; it shows a toast on the owner's
 * activity.
 */
package com.yf.bangchuang.activity;

class HxAccountFailureRunnable implements Runnable {
	HxAccountFailureRunnable(HxAccountCreateRunnable owner) {
		this.owner = owner;
	}

	final HxAccountCreateRunnable owner;

	public void run() {
		owner.activity.showToast("关注失败");
	}
}
