/*
 * Data holder for one life post; only good, goods and comments have setters, so the other fields
 * are filled when a reply is parsed and are read-only afterwards.
 */
package com.yf.bangchuang.model;

import java.util.List;

/**
 * One life post: image holds the picture paths joined by "|", goods the users who liked it.
 */
public class LifeModel {

	private String id;
	private String uid;
	private String username;
	private String avater;
	private String gender;
	private String content;
	/**
	 * One string; splitting it on "|" into paths is left to whoever reads it.
	 */
	private String image;
	private String ctime;
	/**
	 * Kept apart from goods; setGood changes only this field and leaves the goods list as it is.
	 */
	private String good;
	private List<User> goods;
	private List<LifeCommentModel> comments;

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
	public String getContent() {
		return content;
	}
	public String getImage() {
		return image;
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
	public List<User> getGoods() {
		return goods;
	}
	public void setGoods(List<User> goods) {
		this.goods = goods;
	}
	public List<LifeCommentModel> getComments() {
		return comments;
	}
	public void setComments(List<LifeCommentModel> comments) {
		this.comments = comments;
	}
}
