/*
 * Fetches one group from the server and posts a runnable to the UI thread that writes its member
 * count into the given list position. On any exception it posts a runnable that does nothing.
 */
package com.yf.bangchuang.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

class GroupFetchRunnable implements Runnable {
	final ChoiceGroupActivity activity;
	private final String groupId;
	private final int position;

	GroupFetchRunnable(ChoiceGroupActivity choiceGroupActivity, String id, int index) {
		activity = choiceGroupActivity;
		groupId = id;
		position = index;
	}

	@Override
	public void run() {
		try {
			EMGroup group = EMGroupManager.getInstance().getGroupFromServer(
					this.groupId);
			this.activity.runOnUiThread(new GroupCountUpdateRunnable(this,
					this.position, group));
		} catch (Exception e) {
			// The exception is swallowed, so the row keeps whatever count it had before.
			this.activity.runOnUiThread(new NoopRunnable(this));
		}
	}
}
