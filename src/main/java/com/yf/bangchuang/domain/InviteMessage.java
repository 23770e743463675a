/*
 * Mutable bean for one invite or application message: who sent it, when, the reason given, its
 * InviteStatus, plus a group id and name. Setters store values as given with no checks, so fields
 * that were never set stay 0 or null.
 */
package com.yf.bangchuang.domain;

public class InviteMessage {
	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteStatus status;
	private String groupId;
	private String groupName;
	
	public String getFrom() {
		return from;
	}
	public void setFrom(String from) {
		this.from = from;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public InviteStatus getStatus() {
		return status;
	}
	public void setStatus(InviteStatus status) {
		this.status = status;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
}
