/*
 * Built for a user-removed group event, with the removal message text read from resources at
 * construction. Run compares the event's group id with the open chat's id.
 */
package com.yf.bangchuang.activity;

import com.yf.bangchuang.R;

class RemovedFromGroupRunnable implements Runnable {
	final ChatGroupEventListener outer;
	private final String groupId;

	String groupMessage;

	RemovedFromGroupRunnable(ChatGroupEventListener listener, String removedGroupId) {
		outer = listener;
		groupId = removedGroupId;
		groupMessage = outer.activity.getResources().getString(
				R.string.you_are_group);
	}

	@Override
	public void run() {
		if (outer.activity.chatId.equals(groupId)) {
		}
	}
}
