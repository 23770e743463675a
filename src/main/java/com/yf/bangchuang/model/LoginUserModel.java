/*
 * Mutable holder for the current user's profile: twelve string fields, each with a plain getter
 * and setter and no validation, so any of them can be null.
 */
package com.yf.bangchuang.model;

/**
 * The logged-in user (BaseApplication.loginUserModel). Logged out, the UID is null. It spells the
 * vocation id "Vacationid" and the phone "Mobile", where the server's User spells them
 * "Vocationid" and "Moblie".
 */
public class LoginUserModel {
	private String uid;
	private String username;
	private String usertype;
	/**
	 * Avatar source as given; nothing checks for null or an empty string.
	 */
	private String avater;
	private String gender;
	private String cityid;
	private String industryid;
	/**
	 * Its spelling differs from the server User's, so code copying a User into this class must
	 * pair the two fields by hand.
	 */
	private String vacationid;
	private String intro;
	private String hxid;
	private String mobile;
	/**
	 * Stored as given; this class uses it for nothing.
	 */
	private String salt;

	/**
	 * The accessors say UID and HXID in capitals while the fields are lowercase, so a mapper that
	 * reads fields, as Gson does, uses the names uid and hxid.
	 */
	public String getUID() {
		return uid;
	}

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getAvater() {
		return avater;
	}

	public void setAvater(String avater) {
		this.avater = avater;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getIndustryid() {
		return industryid;
	}

	public void setIndustryid(String industryid) {
		this.industryid = industryid;
	}

	public String getVacationid() {
		return vacationid;
	}

	public void setVacationid(String vacationid) {
		this.vacationid = vacationid;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getHXID() {
		return hxid;
	}

	public void setHXID(String hxid) {
		this.hxid = hxid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}
}
