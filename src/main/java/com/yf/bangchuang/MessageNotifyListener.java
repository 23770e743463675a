/*
 * Decides whether a new chat message produces a notification, vibration and tone. Silent messages
 * are dropped first. The sender id for one-to-one chats, or the target id otherwise, is then
 * looked up in a list from the model, and a match suppresses all output.
 */
package com.yf.bangchuang;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

import java.util.List;

class MessageNotifyListener extends com.easemob.applib.model.HXNotifier {
	final ChatSdkHelper client;

	MessageNotifyListener(ChatSdkHelper client) {
		this.client = client;
	}

	/**
	 * synchronized, so messages arriving on several threads are handled one at a time by this
	 * notifier.
	 */
	public synchronized void onNewMsg(EMMessage message) {
		if (EMChatManager.getInstance().isSlientMessage(message)) {
			return;
		}
		List<String> easemobIds = null;
		String fromWho;
		ChatType chatType = message.getChatType();
		if (chatType == ChatType.Chat) {
			fromWho = message.getFrom();
			easemobIds = ((ChatSdkModel)this.client.hxModel).getDisabledGroups();
		} else {
			fromWho = message.getTo();
			easemobIds = ((ChatSdkModel)this.client.hxModel).getDisabledIds();
		}
		if (easemobIds == null || !easemobIds.contains(fromWho)) {
			// sendNotification gets false only when the app is not in the foreground; the tone plays
			// either way.
			if (!com.easemob.util.EasyUtils.isAppRunningForeground(appContext)) {
				com.easemob.util.EMLog.d("DemoHXSDKHelper", "app is running in backgroud");
				sendNotification(message, false);
			} else {
				sendNotification(message, true);
			}
			viberateAndPlayTone(message);
		}
	}
}
