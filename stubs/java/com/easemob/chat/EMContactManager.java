// Stand-in for the chat SDK (in-process): the current account's contacts and blacklist on the
// shared in-process ChatServer. Adding a contact makes the two accounts contacts of each other.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	private String me() throws EaseMobException {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			throw new EaseMobException(-1001, "not logged in");
		}
		return user;
	}

	public List<String> getContactUserNames() throws EaseMobException {
		synchronized (ChatServer.class) {
			return new ArrayList<String>(ChatServer.listOf(ChatServer.contacts, me()));
		}
	}

	public void addContact(String username, String reason) throws EaseMobException {
		String user = me();
		synchronized (ChatServer.class) {
			if (!ChatServer.passwords.containsKey(username)) {
				throw new EaseMobException(-1, "no user " + username);
			}
			List<String> mine = ChatServer.listOf(ChatServer.contacts, user);
			List<String> theirs = ChatServer.listOf(ChatServer.contacts, username);
			if (!mine.contains(username)) {
				mine.add(username);
			}
			if (!theirs.contains(user)) {
				theirs.add(user);
			}
		}
	}

	public void deleteContact(String username) throws EaseMobException {
		String user = me();
		synchronized (ChatServer.class) {
			ChatServer.listOf(ChatServer.contacts, user).remove(username);
			ChatServer.listOf(ChatServer.contacts, username).remove(user);
		}
	}

	/** Blocks the user's messages to the current account. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		String user = me();
		synchronized (ChatServer.class) {
			List<String> list = ChatServer.listOf(ChatServer.blackLists, user);
			if (!list.contains(username)) {
				list.add(username);
			}
		}
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		String user = me();
		synchronized (ChatServer.class) {
			ChatServer.listOf(ChatServer.blackLists, user).remove(username);
		}
	}

	public List<String> getBlackListUsernames() {
		String user = EMChatManager.getInstance().getCurrentUser();
		synchronized (ChatServer.class) {
			return user == null ? new ArrayList<String>() : new ArrayList<String>(ChatServer.listOf(ChatServer.blackLists, user));
		}
	}

	public void saveBlackList(List<String> usernames) {
		String user = EMChatManager.getInstance().getCurrentUser();
		if (user == null) {
			return;
		}
		synchronized (ChatServer.class) {
			List<String> list = ChatServer.listOf(ChatServer.blackLists, user);
			if (list != usernames) {
				list.clear();
				list.addAll(usernames);
			}
		}
	}
}
