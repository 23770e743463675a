/*
 * Starts the banner setup by posting a PagerSetupRunnable to the activity's handler after 10 ms.
 */
package com.yf.bangchuang.activity;

class PagerInitThread extends Thread {
	
	final ProjectScoreInfoActivity activity;
	
	PagerInitThread(ProjectScoreInfoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.handler.postDelayed(new PagerSetupRunnable(this), 10);
	}
}
