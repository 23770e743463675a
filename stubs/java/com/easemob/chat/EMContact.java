// Stand-in for the chat SDK (in-process): a contact with user name and nick.
package com.easemob.chat;

public class EMContact {
	protected String username;
	protected String nick;

	public EMContact() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
