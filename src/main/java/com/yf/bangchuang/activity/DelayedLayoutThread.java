/*
 * Posts an IndicatorSetupTask to the activity's uiHandler after 10 ms, so the banner setup runs on
 * the handler's thread rather than this one.
 */
package com.yf.bangchuang.activity;

/**
 * 延迟布局线程
 */
class DelayedLayoutThread extends Thread {
	/**
	 * 协作组件
	 */
	final ProjectAllInfoActivity activity;

	DelayedLayoutThread(ProjectAllInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.uiHandler.postDelayed(new IndicatorSetupTask(this), 10);
	}
}
