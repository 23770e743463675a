/*
 * Unblocks the group's messages off the UI thread, then posts UnblockGroupSuccessRunnable, or on
 * any exception prints the stack trace and posts UnblockGroupFailRunnable with errorMessage.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroupManager;

class UnblockGroupMessageRunnable implements Runnable {
	
	GroupDetailsActivity	activity;
	private final String	errorMessage;

	UnblockGroupMessageRunnable(GroupDetailsActivity activity, String errorMessage) {
		this.activity = activity;
		this.errorMessage = errorMessage;
	}

	public void run() {
		try {
			EMGroupManager.getInstance().unblockGroupMessage(activity.groupId);
			activity.runOnUiThread(new UnblockGroupSuccessRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new UnblockGroupFailRunnable(this, errorMessage));
		}
	}
}
