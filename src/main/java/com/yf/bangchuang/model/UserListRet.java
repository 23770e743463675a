package com.yf.bangchuang.model;

import java.util.List;

/**
 * Reply holding a list of users.
 */
public class UserListRet {

	private String ret;
	private List<User> msg;

	public String getRet() {
		return ret;
	}
	public List<User> getMsg() {
		return msg;
	}
}
