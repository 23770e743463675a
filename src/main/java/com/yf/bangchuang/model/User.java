/*
 * Holds one user's profile as it is passed around the app: identity, chat id, avatar paths, city,
 * industry and job ids with their display names, follow state, counters and salt. Every field is a
 * String, so counts, distance and registration time must be parsed by the caller before any
 * arithmetic. Several accessors do not match their field names (getUID, getHXID, getHead for
 * userhead, getMoblie for mobile), so look a field up through its accessor name.
 */
package com.yf.bangchuang.model;

public class User extends Entity{
	
	/**
	 * Read and written only through getUID and setUID.
	 */
	private String uid;
	/** 
	 * 头像路径
	 */
	private String userhead;
	
	/**
	 * Read and written only through getHXID and setHXID.
	 */
	private String hxid;
	
	private String username;
	/**
	 *  用户类型
	 */
	private String usertype;
	/**
	 *  性别 
	 */
	private String gender;
	/**
	 *  所在区域id 
	 */
	private String cityid;
	/**
	 * 行业id 
	 */
	private String industryid;
    /**
     * 个人简介
     */
	private String intro;
	/**
	 *  职业id 
	 */
	private String vocationid;
	
	/**
	 * Kept apart from userhead; each has its own accessor pair and neither is derived from the
	 * other.
	 */
	private String avater;
	
	/**
	 * Exposed through getMoblie and setMoblie, so callers must use that spelling.
	 */
	private String mobile;
	/**
	 * 距离
	 */
	private String distance;
	/**
	 * 注册时间
	 */
	private String ctime;
	/**
	 * 所在区域
	 */
	private String cityname;
	/**
	 * 个人所在行业
	 */
	private String industryname;
	/**
	 * 职业名称
	 */
	private String vocationname;
	/**
     * 登录用户与当前用户的关注标示
     */
	private String isattention;
	/**
	 * 粉丝总数
	 */
	private String fanscount;
	/**
	 *  我关注的总数 
	 */
	private String attentioncount;
	/**
	 * 创新文章总数
	 */
	private String cxcount;
	/**
	 * 项目总数
	 */
	private String procount;
	/**
	 * 盐值
	 */
	private String salt;
	/**
	 * Returned exactly as stored, with no unit or number conversion.
	 */
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getUID() {
		return uid;
	}
	public void setUID(String uid) {
		this.uid = uid;
	}
	public String getHXID() {
		return hxid;
	}
	public void setHXID(String hxid) {
		this.hxid = hxid;
	}
	/**
	 * Returns the userhead field, not avater.
	 */
	public String getHead() {
		return userhead;
	}
	public void setHead(String userhead) {
		this.userhead = userhead;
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
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getVocationid() {
		return vocationid;
	}
	public void setVocationid(String vocationid) {
		this.vocationid = vocationid;
	}
	/**
	 * Returns the mobile field.
	 */
	public String getMoblie() {
		return mobile;
	}
	public void setMoblie(String mobile) {
		this.mobile = mobile;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getIndustryname() {
		return industryname;
	}
	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}
	public String getVocationname() {
		return vocationname;
	}
	public void setVocationname(String vocationname) {
		this.vocationname = vocationname;
	}
	/**
	 * 登录用户与当前用户的关注标示 
	 */
	public String getIsattention() {
		return isattention;
	}
	/**
	 * 登录用户与当前用户的关注标示
	 */
	public void setIsattention(String isattention) {
		this.isattention = isattention;
	}
	/**
	 * A string count; parse it before adding to it or comparing it.
	 */
	public String getFanscount() {
		return fanscount;
	}
	public void setFanscount(String fanscount) {
		this.fanscount = fanscount;
	}
	public String getAttentioncount() {
		return attentioncount;
	}
	public void setAttentioncount(String attentioncount) {
		this.attentioncount = attentioncount;
	}
	public String getCxcount() {
		return cxcount;
	}
	public void setCxcount(String cxcount) {
		this.cxcount = cxcount;
	}
	public String getProcount() {
		return procount;
	}
	public void setProcount(String procount) {
		this.procount = procount;
	}
	public String getSalt() {
		return salt;
	}
	public void setSalt(String salt) {
		this.salt = salt;
	}

}
