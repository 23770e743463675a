package com.yf.bangchuang.activity;

/**
 * Only posts to mainHandler; ProjectInfoBannerSetupRunnable builds the banner views 10 ms later on that
 * handler's thread.
 */
class BannerSetupThread extends Thread {
	final ProjectInfoActivity activity;
	BannerSetupThread(ProjectInfoActivity a) { activity = a; }

	@Override
	public void run() { activity.mainHandler.postDelayed(new ProjectInfoBannerSetupRunnable(this), 10); }
}
