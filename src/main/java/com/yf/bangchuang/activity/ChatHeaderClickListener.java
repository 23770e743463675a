/*
 * Opens a detail screen for the open chat when its header is clicked and passes the chat id along,
 * either as a user id or as a group id.
 */
package com.yf.bangchuang.activity;

import android.content.Intent;
import android.view.View;

class ChatHeaderClickListener implements View.OnClickListener {
	final ChatActivity activity;

	ChatHeaderClickListener(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void onClick(View view) {
		// A chatType of 1 sends the chat id to the profile screen as "userid" with type "1". Every
		// other value opens group details instead.
		if (activity.chatType == 1) {
			activity.startActivity(new Intent(activity,
					OtherUserInfoActivity.class).putExtra("userid",
					activity.chatId).putExtra("type", "1"));
		} else {
			Intent intent = new Intent(activity, GroupDetailsActivity.class);
			intent.putExtra("groupId", activity.chatId);
			activity.startActivity(intent);
		}
	}
}
