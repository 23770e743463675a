// Stand-in for the chat SDK (in-process): the current account's contacts and blacklist on the
// shared in-process ChatServer.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, this stub ignores the both argument to addUserToBlackList: the blocked user's
 * messages to this account are refused, but this account can still message them.
 */
public class EMContactManager {
	private static final EMContactManager instance = new EMContactManager();

	public static EMContactManager getInstance() {
		return instance;
	}

	public List<String> getContactUserNames() throws EaseMobException {
		String user = EMChatManager.loggedInUser();
		synchronized (ChatServer.class) {
			return new ArrayList<String>(ChatServer.listOf(ChatServer.contacts, user));
		}
	}

	/** Blocks the user's messages to the current account. */
	public void addUserToBlackList(String username, boolean both) throws EaseMobException {
		String user = EMChatManager.loggedInUser();
		synchronized (ChatServer.class) {
			List<String> list = ChatServer.listOf(ChatServer.blackLists, user);
			if (!list.contains(username)) {
				list.add(username);
			}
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
			list.clear();
			list.addAll(usernames);
		}
	}
}
