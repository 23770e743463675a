/*
 * Posts a BannerSetupRunnable to the activity handler after 10 ms, so the setup runs on the
 * handler's thread.
 */
package com.yf.bangchuang.activity;

class BannerStartThread extends Thread {
	final ProjectAppraiseInfoActivity activity;

	BannerStartThread(ProjectAppraiseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(new BannerSetupRunnable(this), 10);
	}
}
