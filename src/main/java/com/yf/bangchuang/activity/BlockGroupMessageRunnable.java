/*
 * Blocks the group's messages off the UI thread, then posts BlockGroupSuccessRunnable, or on any
 * exception prints the stack trace and posts BlockGroupFailRunnable with errorMessage.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroupManager;

class BlockGroupMessageRunnable implements Runnable {
	
	GroupDetailsActivity	activity;
	private final String	errorMessage;

	BlockGroupMessageRunnable(GroupDetailsActivity activity, String errorMessage) {
		this.activity = activity;
		this.errorMessage = errorMessage;
	}

	public void run() {
		try {
			EMGroupManager.getInstance().blockGroupMessage(activity.groupId);
			activity.runOnUiThread(new BlockGroupSuccessRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
			activity.runOnUiThread(new BlockGroupFailRunnable(this, errorMessage));
		}
	}
}
