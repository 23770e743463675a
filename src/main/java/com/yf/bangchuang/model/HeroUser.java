/*
 * Plain holder for a stored login: five string fields, each read and written only through its own
 * getter and setter with no checks, so any field is null until set.
 */
package com.yf.bangchuang.model;

/**
 * The stored login: ids, name and the MD5 of the password.
 */
public class HeroUser {

	private String uid;
	private String hxid;
	private String username;
	/**
	 * The class hashes nothing; it keeps whatever string the caller passes to setPassword.
	 */
	private String password;
	private String hxpassword;

	public String getUID() {
		return uid;
	}
	public void setUID(String uid) {
		this.uid = uid;
	}
	public String getHXID() {
		return hxid;
	}
	public void setHXID(String hxid) {
		this.hxid = hxid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getHxpassword() {
		return hxpassword;
	}
	public void setHxpassword(String hxpassword) {
		this.hxpassword = hxpassword;
	}
}
