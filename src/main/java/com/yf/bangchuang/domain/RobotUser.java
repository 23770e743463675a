/*
 * Robot contact whose username and nick accessors read and write its own robotName and robotNick
 * fields rather than the inherited ones, so these values must be stored through these setters for
 * the getters to return them. Header and avatar URL are plain extra fields.
 */
package com.yf.bangchuang.domain;

import com.easemob.chat.EMContact;

/**
 * 机器人对象
 */
public class RobotUser extends EMContact {

	private String robotName;
	private String robotNick;
	private String header;
	private String avatarUrl;

	@Override
	public String getUsername() {
		return robotName;
	}

	@Override
	public void setUsername(String username) {
		this.robotName = username;

	}

	@Override
	public String getNick() {
		return robotNick;
	}

	@Override
	public void setNick(String nick) {
		this.robotNick = nick;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}
	
	public String getAvatar() {
		return avatarUrl;
	}

	public void setAvatar(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

}
