/*
 * Bean for one lookup entry; QrCodeDialog matches its pid against a user's id and displays its
 * pname.
 */
package com.yf.bangchuang.domain;

public class Parameter {
	private String pid;
	private String pname;
	private String type;
	
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	
}
