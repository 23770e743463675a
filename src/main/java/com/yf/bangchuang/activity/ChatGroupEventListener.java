/*
 * Passes group-removal events from the chat SDK to the chat screen's UI thread. Each event is
 * wrapped in a runnable that compares its group id with the open chat.
 */
package com.yf.bangchuang.activity;

class ChatGroupEventListener extends com.easemob.applib.model.GroupRemoveListener {
	final ChatActivity activity;

	ChatGroupEventListener(ChatActivity chatActivity) {
		super();
		activity = chatActivity;
	}

	@Override
	public void onUserRemoved(String groupId, String user) {
		this.activity
				.runOnUiThread(new RemovedFromGroupRunnable(this, groupId));
	}

	@Override
	public void onGroupDestroy(String groupId, String user) {
		this.activity.runOnUiThread(new GroupDestroyedRunnable(this, groupId));
	}
}
