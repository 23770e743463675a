/*
 * Leaves and deletes the group off the UI thread. On success it posts
 * ExitAndDeleteSuccessRunnable; on any exception it posts ExitAndDeleteFailRunnable carrying
 * failMessage and the exception.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroupManager;

class ExitAndDeleteGroupRunnable implements Runnable {
	
	GroupDetailsActivity	activity;
	private final String	failMessage;

	ExitAndDeleteGroupRunnable(GroupDetailsActivity activity, String failMessage) {
		this.activity = activity;
		this.failMessage = failMessage;
	}

	public void run() {
		try {
			EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);
			activity.runOnUiThread(new ExitAndDeleteSuccessRunnable(this));
		} catch (final Exception e) {
			activity.runOnUiThread(new ExitAndDeleteFailRunnable(this, failMessage, e));
		}
	}
}
