// Stand-in for the chat SDK (in-process): one account's conversation with a user, group or chat
// room. It keeps every stored message; getAllMessages() is the loaded tail, which
// loadMoreMsgFromDB pages back through.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String userName;
	private final EMConversationType type;
	private final List<EMMessage> stored = new ArrayList<EMMessage>();
	private final List<EMMessage> loaded = new ArrayList<EMMessage>();

	EMConversation(String userName, EMConversationType type) {
		this.userName = userName;
		this.type = type;
	}

	static EMConversationType typeOf(EMMessage.ChatType chatType) {
		return chatType == EMMessage.ChatType.GroupChat ? EMConversationType.GroupChat
				: chatType == EMMessage.ChatType.ChatRoom ? EMConversationType.ChatRoom : EMConversationType.Chat;
	}

	synchronized void addMessage(EMMessage message) {
		stored.add(message);
		loaded.add(message);
	}

	/** Keeps only the last pageSize messages loaded, as after a fresh start. */
	synchronized void reload(int pageSize) {
		loaded.clear();
		loaded.addAll(stored.subList(Math.max(0, stored.size() - pageSize), stored.size()));
	}

	public String getUserName() {
		return userName;
	}

	public EMConversationType getType() {
		return type;
	}

	public boolean isGroup() {
		return type != EMConversationType.Chat;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return loaded;
	}

	public synchronized EMMessage getMessage(int position) {
		EMMessage message = loaded.get(position);
		message.unread = false;
		return message;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : stored) {
			if (message.getMsgId().equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	public synchronized EMMessage getLastMessage() {
		return stored.isEmpty() ? null : stored.get(stored.size() - 1);
	}

	public synchronized int getMsgCount() {
		return stored.size();
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : stored) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage message : stored) {
			message.unread = false;
		}
	}

	/** Loads up to pageSize stored messages before startMsgId in front of the loaded ones. */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
		// This pages through the in-memory stored list, not a database as the SDK does. An unknown
		// startMsgId, or the first stored message, gives an empty list.
		int end = stored.indexOf(getMessage(startMsgId));
		List<EMMessage> more = new ArrayList<EMMessage>();
		if (end > 0) {
			more.addAll(stored.subList(Math.max(0, end - pageSize), end));
			more.removeAll(loaded);
			loaded.addAll(0, more);
		}
		return more;
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
		return loadMoreMsgFromDB(startMsgId, pageSize);
	}

	public synchronized void removeMessage(String msgId) {
		EMMessage message = getMessage(msgId);
		stored.remove(message);
		loaded.remove(message);
	}

	public synchronized void clear() {
		stored.clear();
		loaded.clear();
	}
}
