package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroupManager;

class BlockUserRunnable implements Runnable {
	GroupDetailsActivity	activity;
	private final String	successMessage;
	private final String	failMessage;

	BlockUserRunnable(GroupDetailsActivity activity, String successMessage,
			String failMessage) {
		this.activity = activity;
		this.successMessage = successMessage;
		this.failMessage = failMessage;
	}

	/**
	 * Runs off the UI thread. The blocked user is read from activity.blockingUser when run executes,
	 * not at construction.
	 */
	public void run() {
		try {
			EMGroupManager.getInstance().blockUser(activity.groupId,
					activity.blockingUser);
			activity.runOnUiThread(new BlockUserSuccessRunnable(this, successMessage));
		} catch (com.easemob.exceptions.EaseMobException e) {
			activity.runOnUiThread(new BlockUserFailRunnable(this, failMessage));
		}
	}
}
