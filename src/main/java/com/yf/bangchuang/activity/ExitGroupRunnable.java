/*
 * Leaves the group off the UI thread, then posts ExitGroupSuccessRunnable, or on any exception
 * posts ExitGroupFailRunnable carrying that exception.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroupManager;

class ExitGroupRunnable implements Runnable {
	
	GroupDetailsActivity	activity;

	ExitGroupRunnable(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			EMGroupManager.getInstance().exitFromGroup(activity.groupId);
			activity.runOnUiThread(new ExitGroupSuccessRunnable(this));
		} catch (final Exception e) {
			activity.runOnUiThread(new ExitGroupFailRunnable(this, e));
		}
	}
}
