/*
 * Holder for one wish; every field but good is read-only and is filled when a WishRet reply is
 * parsed.
 */
package com.yf.bangchuang.model;

/**
 * One wish, with its author.
 */
public class WishModel {

	private String id;
	private String uid;
	private String username;
	private String avater;
	private String gender;
	private String imageurl;
	private String ctime;
	/**
	 * The only settable field, so its value can be changed locally after parsing.
	 */
	private String good;

	public String getID() {
		return id;
	}
	public String getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public String getAvater() {
		return avater;
	}
	public String getGender() {
		return gender;
	}
	public String getImageurl() {
		return imageurl;
	}
	public String getCtime() {
		return ctime;
	}
	public String getGood() {
		return good;
	}
	public void setGood(String good) {
		this.good = good;
	}
}
