/*
 * On the UI thread, shows a long toast and closes the chat screen when the destroyed group is the
 * open chat. Other groups are ignored.
 */
package com.yf.bangchuang.activity;

import android.widget.Toast;

import com.yf.bangchuang.R;

class GroupDestroyedRunnable implements Runnable {
	final ChatGroupEventListener outer;
	private final String groupId;
	String message;

	GroupDestroyedRunnable(ChatGroupEventListener listener, String destroyedGroupId) {
		outer = listener;
		groupId = destroyedGroupId;
		// The message text is read from resources when the runnable is built, not when it runs.
		message = outer.activity.getResources().getString(
				R.string.the_current_group);
	}

	@Override
	public void run() {
		if (outer.activity.chatId.equals(groupId)) {
			(Toast.makeText(outer.activity, message, Toast.LENGTH_LONG)).show();
			outer.activity.finish();
		}
	}
}
