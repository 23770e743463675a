/*
 * Read-only holder for one investment or valuation entry; ProjectModel keeps two lists of it,
 * assess and finance, so one shape serves both.
 */
package com.yf.bangchuang.model;

/**
 * One finance (investment) or valuation record of a project.
 */
public class ProjectFinanceModel {

	private String uid;
	private String username;
	private String avater;
	private String gender;
	private String money;
	private String num;
	/**
	 * Flags such as islead, ismax and ismin are strings, not booleans; compare them as text.
	 */
	private String islead;
	private String rounds;
	private String ismax;
	private String ismin;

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
	public String getMoney() {
		return money;
	}
	public String getNum() {
		return num;
	}
	public String getIslead() {
		return islead;
	}
	public String getRounds() {
		return rounds;
	}
	public String getIsmax() {
		return ismax;
	}
	public String getIsmin() {
		return ismin;
	}
}
