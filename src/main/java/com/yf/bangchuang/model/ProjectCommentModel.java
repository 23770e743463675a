package com.yf.bangchuang.model;

/**
 * One comment on a project, with its author.
 */
public class ProjectCommentModel {

	private String uid;
	private String content;
	private String ctime;
	private User user;

	public String getUid() {
		return uid;
	}
	public String getContent() {
		return content;
	}
	public String getCtime() {
		return ctime;
	}
	public User getUser() {
		return user;
	}
}
