// Stand-in for the chat SDK (in-process): the "server" every account shares in this process:
// accounts and passwords, each account's conversations, contacts and blacklist, the groups and
// chat rooms, and the events waiting for an account that is not the one logged in.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatServer {
	static final Map<String, String> passwords = new HashMap<String, String>();
	static final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	static final Map<String, List<String>> contacts = new HashMap<String, List<String>>();
	static final Map<String, List<String>> blackLists = new HashMap<String, List<String>>();
	static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
	static final Map<String, EMChatRoom> chatRooms = new HashMap<String, EMChatRoom>();
	static final Map<String, List<Runnable>> pendingEvents = new HashMap<String, List<Runnable>>();

	static {
		seed();
	}

	private ChatServer() {
	}

	/** The chat accounts the backend stand-in's seeded users have (hxid in stubs/server/data.json), made with the app's chat password. */
	private static void seed() {
		for (String hxid : new String[] {"bangc1", "bangc2", "bangc3"}) {
			passwords.put(hxid, "bc123456");
		}
	}

	/** Forgets all accounts but the seeded ones, their data and the managers' listeners, as a new process starts (for tests sharing one process). */
	public static synchronized void reset() {
		passwords.clear();
		seed();
		conversations.clear();
		contacts.clear();
		blackLists.clear();
		groups.clear();
		chatRooms.clear();
		pendingEvents.clear();
		EMChatManager.getInstance().reset();
		EMGroupManager.getInstance().listeners.clear();
	}

	static synchronized Hashtable<String, EMConversation> conversationsOf(String account) {
		Hashtable<String, EMConversation> table = conversations.get(account);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			conversations.put(account, table);
		}
		return table;
	}

	static synchronized EMConversation conversation(String account, String id, EMConversation.EMConversationType type) {
		Hashtable<String, EMConversation> table = conversationsOf(account);
		EMConversation conversation = table.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id, type);
			table.put(id, conversation);
		}
		return conversation;
	}

	static synchronized <T> List<T> listOf(Map<String, List<T>> map, String account) {
		List<T> list = map.get(account);
		if (list == null) {
			list = new ArrayList<T>();
			map.put(account, list);
		}
		return list;
	}

	/** Runs the event now if the account is logged in here, else keeps it for its next login. */
	static void deliver(String account, Runnable event) {
		if (account.equals(EMChatManager.getInstance().getCurrentUser())) {
			event.run();
		} else {
			synchronized (ChatServer.class) {
				listOf(pendingEvents, account).add(event);
			}
		}
	}

	static List<Runnable> takePending(String account) {
		synchronized (ChatServer.class) {
			List<Runnable> list = pendingEvents.remove(account);
			return list == null ? new ArrayList<Runnable>() : list;
		}
	}
}
