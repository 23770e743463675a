package com.yf.bangchuang.activity;

/**
 * Calls refreshView on the activity held by the given HxAccountRunnable.
 */
class AppraiseRefreshRunnable implements Runnable {
	final HxAccountRunnable appraiseList;

	AppraiseRefreshRunnable(HxAccountRunnable appraiseList) {
		super();
		this.appraiseList = appraiseList;
	}

	@Override
	public void run() {
		appraiseList.activity.loadData();
	}
}
