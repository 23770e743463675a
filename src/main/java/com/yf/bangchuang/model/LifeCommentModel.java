/*
 * Data holder for one comment: three strings with plain getters and setters and no checks, so a
 * field stays null until it is set or filled from a reply.
 */
package com.yf.bangchuang.model;

/**
 * One comment on a life post.
 */
public class LifeCommentModel {

	private String uid;
	private String username;
	private String content;

	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
