/*
 * Renames the group on the server off the UI thread, then reports back on the UI thread through
 * the success or failure runnable.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroupManager;

class ChangeGroupNameRunnable implements Runnable {

	GroupDetailsActivity activity;
	private final String groupName;
	private final String successMessage;
	private final String failMessage;

	ChangeGroupNameRunnable(GroupDetailsActivity activity, String groupName,
			String successMessage, String failMessage) {
		this.activity = activity;
		this.groupName = groupName;
		this.successMessage = successMessage;
		this.failMessage = failMessage;
	}

	public void run() {
		// Only EaseMobException is caught here. The new name is passed on to the success runnable
		// so that the title shows exactly the name that was sent.
		try {
			EMGroupManager.getInstance().changeGroupName(activity.groupId,
					groupName);
			activity.runOnUiThread(new ChangeGroupNameSuccessRunnable(this, groupName,
					successMessage));
		} catch (com.easemob.exceptions.EaseMobException e) {
			e.printStackTrace();
			activity.runOnUiThread(new ChangeGroupNameFailRunnable(this, failMessage));
		}
	}
}
