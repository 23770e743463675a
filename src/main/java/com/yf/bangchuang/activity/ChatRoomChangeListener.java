/*
 * Closes the chat screen when the chat room it shows is destroyed, or when the current user is
 * kicked from that room. Join and exit events are ignored.
 */
package com.yf.bangchuang.activity;

import com.easemob.EMChatRoomChangeListener;
import com.easemob.chat.EMChatManager;

class ChatRoomChangeListener implements EMChatRoomChangeListener {
	final ChatActivity activity;

	ChatRoomChangeListener(ChatActivity chatActivity) {
		activity = chatActivity;
	}

	@Override
	public void onChatRoomDestroyed(String roomId, String roomName) {
		if (roomId.equals(activity.chatId)) {
			activity.finish();
		}
	}

	@Override
	public void onMemberExited(String roomId, String roomName, String participant) {
	}

	@Override
	public void onMemberJoined(String roomId, String participant) {
	}

	@Override
	public void onMemberKicked(String roomId, String roomName, String participant) {
		// Both checks must hold, so a kick in another room, or a kick of another member, leaves
		// the screen open. The room is left before the screen finishes.
		if ((roomId.equals(activity.chatId))
				&& (EMChatManager.getInstance().getCurrentUser().equals(participant))) {
			EMChatManager.getInstance().leaveChatRoom(activity.chatId);
			activity.finish();
		}
	}
}
