/*
 * Holds one question or answer as plain strings, numbers included, with a getter and setter for
 * most fields. CollegeKnowListAdapter reads title, num, answer and content to fill each row.
 */
package com.yf.bangchuang.model;

/**
 * One question (askid) or answer (answerid) with its author; indusrty is read from the
 * industryname key.
 */
public class CollegeKnowModel {

	/**
	 * askid, title, num and answer have getters but no setter in this class.
	 */
	private String askid;
	private String answerid;
	private String uid;
	private String title;
	/**
	 * The list adapter shows a placeholder when this is null, the text "null" or empty.
	 */
	private String content;
	/**
	 * Passed straight to TextView.setText. Because it is a String, it is shown as text and not
	 * taken as a resource id.
	 */
	private String num;
	/**
	 * The list adapter hides the best-answer mark only when this is exactly "0"; null shows it.
	 */
	private String answer;
	private String ctime;
	private String acceptstatus;
	private String acceptid;
	private String username;
	private String industryname;
	private String gender;
	private String avater;
	private String level;

	public String getAskid() {
		return askid;
	}
	public String getAnswerid() {
		return answerid;
	}
	public void setAnswerid(String answerid) {
		this.answerid = answerid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getTitle() {
		return title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getNum() {
		return num;
	}
	public String getAnswer() {
		return answer;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getAcceptstatus() {
		return acceptstatus;
	}
	public void setAcceptstatus(String acceptstatus) {
		this.acceptstatus = acceptstatus;
	}
	public String getAcceptid() {
		return acceptid;
	}
	public void setAcceptid(String acceptid) {
		this.acceptid = acceptid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getIndusrty() {
		return industryname;
	}
	public void setIndusrty(String industryname) {
		this.industryname = industryname;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getAvater() {
		return avater;
	}
	public void setAvater(String avater) {
		this.avater = avater;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
}
