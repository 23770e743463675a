// Stand-in for the chat SDK (in-process): a chat room (id, name, members).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
	private final String id;
	private final String name;
	final List<String> members = new ArrayList<String>();

	EMChatRoom(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public synchronized List<String> getMembers() {
		return new ArrayList<String>(members);
	}
}
