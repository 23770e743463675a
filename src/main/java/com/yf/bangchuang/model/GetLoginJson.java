package com.yf.bangchuang.model;

/**
 * Reply of the login, register and account actions: ret is "success" or not, msg a code
 * (e.g. "1", "2"), uid the new user's id and userdata the logged-in user.
 */
public class GetLoginJson {

	private String ret;
	private String msg;
	private String uid;
	private User userdata;

	public String getRet() {
		return ret;
	}
	public String getMsg() {
		return msg;
	}
	public String getUID() {
		return uid;
	}
	public User getUserdata() {
		return userdata;
	}
}
