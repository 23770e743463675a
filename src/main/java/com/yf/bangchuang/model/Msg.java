/*
 * Read-only holder for one news, demand or trend item: fourteen fields with getters only, so it
 * can be filled only by reflection, as when a Ret reply is parsed; user is a nested User.
 */
package com.yf.bangchuang.model;

/**
 * One news, demand or trend item.
 */
public class Msg {

	private String cxid;
	private String title;
	private String content;
	private String ctime;
	/**
	 * Counts such as collects and hits arrive as strings; parse them before doing arithmetic.
	 */
	private String collects;
	private String hits;
	private String uid;
	private String ahref;
	private String pic;
	private String type;
	private String cattitle;
	private String disabled;
	private String sharecontent;
	private User user;

	public String getCxid() {
		return cxid;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public String getCtime() {
		return ctime;
	}
	public String getCollects() {
		return collects;
	}
	public String getHits() {
		return hits;
	}
	public String getUid() {
		return uid;
	}
	public String getAhref() {
		return ahref;
	}
	public String getPic() {
		return pic;
	}
	public String getType() {
		return type;
	}
	public String getCattitle() {
		return cattitle;
	}
	public String getDisabled() {
		return disabled;
	}
	public String getSharecontent() {
		return sharecontent;
	}
	public User getUser() {
		return user;
	}
}
