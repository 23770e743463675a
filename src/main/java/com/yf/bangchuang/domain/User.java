/*
 * Chat contact that adds a header string, an unread message count and an avatar; its identity
 * depends on the username alone.
 */
package com.yf.bangchuang.domain;

import com.easemob.chat.EMContact;

/**
 * 用户对象
 * 
 */
public class User extends EMContact {
	private String header;
	
	private int unreadMsgCount;
	
	private String avatar;

	
	public User() {
		
	}
	
	/**
	 * Assigns the inherited username field directly, which getUsername then returns.
	 */
	public User(String username){
		this.username = username;
	}
	
	
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
	
	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	
	/**
	 * hashCode and equals both use only getUsername, so two User objects with the same username
	 * match in sets and maps whatever their nick or avatar.
	 */
	@Override
	public int hashCode() {
		return 17 * getUsername().hashCode();
	}
	
	@Override
	public boolean equals(Object o) {
		if(o==null){
			return false;
		}
		if(o instanceof User){
			return getUsername().equals(((User)o).getUsername());
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Shows the nick when it is set, otherwise the username: with nick null and username "a"
		// it prints "a".
		return nick == null ? username : nick;
	}
}
