package com.yf.bangchuang.activity;

/**
 * Calls insertHxId on the activity held by the given HxAccountRunnable.
 */
class AppraiseRefreshRunnable implements Runnable {
	final HxAccountRunnable hxAccountRunnable;

	AppraiseRefreshRunnable(HxAccountRunnable hxAccountRunnable) {
		super();
		this.hxAccountRunnable = hxAccountRunnable;
	}

	@Override
	public void run() {
		hxAccountRunnable.activity.insertHxId();
	}
}
