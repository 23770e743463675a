/*
 * Posted to the UI thread once a group exists. It hides the loading indicator, sets the picker's
 * result to OK, and opens ChatActivity with chatType 2 and the new group's id. Then it finishes
 * the picker.
 */
package com.yf.bangchuang.activity;

import android.app.Activity;
import android.content.Intent;

import com.easemob.chat.EMGroup;

class OpenChatRunnable implements Runnable {
	OpenChatRunnable(CreateGroupRunnable createGroupRunnable, final EMGroup group) {
		owner = createGroupRunnable;
		this.group = group;
	}

	final CreateGroupRunnable owner;

	private final EMGroup group;

	public void run() {
		owner.activity.hideLoading();
		owner.activity.setResult(Activity.RESULT_OK);
		Intent intent = new Intent(owner.activity, ChatActivity.class);
		intent.putExtra("chatType", 2);
		intent.putExtra("groupId", group.getGroupId());
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
}
